/*
 * Holds Elasticsearch update-script templates that remove values from, or add values to, a list
 * field of a document, each keyed by a numeric code.
 */
package com.drarenor.estools.enums;

import org.springframework.util.ObjectUtils;

/**
 * es 单个字段操作枚举
 */
public enum EsFieldOpType {

    /**
     * Both templates take two %s slots, the field name first and then the params key holding the
     * values. A missing field starts as an empty list, so removeAll and addAll never act on null.
     */
    OP_DEL_BATCH(1,"def val='%s';" +
            "if(ctx._source[val]==null){" +
            "ctx._source[val]=[]" +
            "}" +
            "ctx._source[val].removeAll(params.%s);"),

    /**
     * After addAll the list is deduplicated, keeping first occurrences: adding [b, c] to [a, b]
     * stores [a, b, c].
     */
    OP_ADD_BATCH(2,"def val='%s';" +
            "if(ctx._source[val]==null){" +
            "ctx._source[val]=[]" +
            "}" +
            "ctx._source[val].addAll(params.%s);" +
            "ctx._source[val]=ctx._source[val].stream().distinct().collect(Collectors.toList());"),


    ;

    private final int code;

    private final String script;

    EsFieldOpType(int code, String script) {
        this.code = code;
        this.script = script;
    }

    public static Integer code(String name) {
        if (name == null) {
            return null;
        }
        for (EsFieldOpType ty : EsFieldOpType.values()) {
            if (ObjectUtils.nullSafeEquals(ty.name(), name)) {
                return ty.getCode();
            }
        }
        return null;
    }

    /**
     * Returns the code, not the constant, or null if the code is unknown.
     */
    public static Integer of(int code) {
        for (EsFieldOpType ty : EsFieldOpType.values()) {
            if (ty.getCode() == code) {
                return ty.getCode();
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getScript() {
        return script;
    }
}
