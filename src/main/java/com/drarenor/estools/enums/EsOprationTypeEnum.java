/*
 * Lists the ways an Elasticsearch operation can be carried out, from the high-level REST client to
 * raw SQL or custom DSL, each with a code and a description. Lookups go by name, description or
 * code and return null when nothing matches.
 */
package com.drarenor.estools.enums;

import org.springframework.util.ObjectUtils;

/**
 * ES的操作类型
 */
public enum EsOprationTypeEnum {

    /**
     * Es rest高级客户端操作
     */
    REST_CLIENT(1, "REST_CLIENT"),

    /**
     * es java api 操作
     */
    JAVA_API(2, "JAVA_API"),

    /**
     * es HTTP客户端操作
     */
    HTTP_CLIENT(3, "HTTP_CLIENT"),

    /**
     * es sql 直接操作
     */
    ES_SQL_DIRECT(4, "ES_SQL_DIRECT"),

    /**
     * 自定义dsl直接操作
     */
    CUSTOM_DSL_DIRECT(5, "CUSTOM_DSL_DIRECT")
    ;

    private final int code;

    private final String desc;

    EsOprationTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Each desc equals its constant's name, so this accepts the same strings as of(String) but
     * returns the code.
     */
    public static Integer code(String name) {
        if (name == null) {
            return null;
        }
        for (EsOprationTypeEnum ty : EsOprationTypeEnum.values()) {
            if (ObjectUtils.nullSafeEquals(ty.name(), name)) {
                return ty.getCode();
            }
        }
        return null;
    }

    public static EsOprationTypeEnum of(String desc) {
        for (EsOprationTypeEnum ty : EsOprationTypeEnum.values()) {
            if (ObjectUtils.nullSafeEquals(ty.getDesc(), desc)) {
                return ty;
            }
        }
        return null;
    }

    /**
     * Unlike AnalysisSourceType.of(int), this returns the constant itself: 4 gives ES_SQL_DIRECT.
     */
    public static EsOprationTypeEnum of(int code) {
        for (EsOprationTypeEnum ty : EsOprationTypeEnum.values()) {
            if (ty.getCode() == code) {
                return ty;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
