/*
 * Blank checks built on Spring's hasText, so strings holding only whitespace count as blank.
 */
package com.drarenor.estools.utils;

public class StringUtils {

    /**
     * 字符串为null、空或只含空白
     */
    public static boolean isBlank(String str) {
        return !org.springframework.util.StringUtils.hasText(str);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
