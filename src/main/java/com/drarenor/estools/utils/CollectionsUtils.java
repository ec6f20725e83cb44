/*
 * Thin wrappers over Spring's CollectionUtils that return true when a collection or map is neither
 * null nor empty.
 */
package com.drarenor.estools.utils;

import java.util.Collection;
import java.util.Map;

import org.springframework.util.CollectionUtils;

public class CollectionsUtils {

    /**
     * 集合不为空
     * @param collection
     * @return
     */
    public static Boolean notEmpty(Collection collection) {
        // Null and empty both give false.
        return !CollectionUtils.isEmpty(collection);
    }

    /**
     * map不为空
     * @param map
     * @return
     */
    public static Boolean notEmpty(Map map) {
        return !CollectionUtils.isEmpty(map);
    }
}
