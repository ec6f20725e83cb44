/*
 * Maps the two analysis sources to a numeric code and a short description, with lookups by
 * constant name, by description and by code, each returning null when nothing matches.
 */
package com.drarenor.estools.enums;

import org.springframework.util.ObjectUtils;

public enum AnalysisSourceType {

    DAAS_API(1, "daasApi"),

    DS_WORKFLOW(2, "dsWorkflow");

    private final int code;

    private final String desc;

    AnalysisSourceType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Matches the constant name, not desc: "DS_WORKFLOW" gives 2, while "dsWorkflow" gives null.
     */
    public static Integer code(String name) {
        if (name == null) {
            return null;
        }
        for (AnalysisSourceType ty : values()) {
            if (ObjectUtils.nullSafeEquals(ty.name(), name)) {
                return ty.getCode();
            }
        }
        return null;
    }

    public static AnalysisSourceType of(String desc) {
        for (AnalysisSourceType ty : values()) {
            if (ObjectUtils.nullSafeEquals(ty.getDesc(), desc)) {
                return ty;
            }
        }
        return null;
    }

    /**
     * Returns the code itself rather than the constant, so it only tests membership: 1 gives 1, 3
     * gives null.
     */
    public static Integer of(int code) {
        for (AnalysisSourceType ty : values()) {
            if (ty.getCode() == code) {
                return ty.getCode();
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
