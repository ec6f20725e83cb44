/*
 * Thin wrappers over fastjson parsing and serialization.
 */
package com.drarenor.estools.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JSONUtils {

    /**
     * json字符串转对象，对象没有的key被忽略
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * Returns an untyped JSONObject, for callers that read only a few fields, such as status in
     * HttpIndicesClient.
     */
    public static JSONObject parseObject(String json) {
        return JSON.parseObject(json);
    }

    /**
     * 对象转json字符串，null返回null
     */
    public static String toJsonString(Object object) {
        return object == null ? null : JSON.toJSONString(object);
    }

    /**
     * Delegates to toJsonString, so null also gives null here.
     */
    public static String toJson(Object object) {
        return toJsonString(object);
    }
}
