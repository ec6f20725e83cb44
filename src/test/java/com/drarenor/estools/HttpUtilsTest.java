/*
 * Calls HttpUtils directly against the server at the ES address, without the Spring context. For
 * get, put, post, delete and getReq, it checks which statuses return the body, which return null
 * and which throw a BusinessException carrying the body.
 */
package com.drarenor.estools;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarenor.estools.exceptions.BusinessException;
import com.drarenor.estools.utils.HttpUtils;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The status rules of the plain HTTP calls, against the local Elasticsearch.
 */
class HttpUtilsTest {

    private static final String ES = "http://127.0.0.1:9200";

    /**
     * Sent as the headers of the writes so that Elasticsearch accepts their JSON bodies.
     */
    private static final Map<String, String> JSON = Map.of("Content-Type", "application/json");

    @Test
    void getGivesTheBodyOf200And404AndThrowsOtherwise() {
        assertTrue(HttpUtils.get(ES + "/_cluster/health", null, null, null).contains("cluster_name"));
        // A 404 from get still returns the error body, which HttpIndicesClient.exists relies on.
        assertTrue(HttpUtils.get(ES + "/no_such_index", null, null, null).contains("index_not_found_exception"));
        // size=x gives a 400, which get turns into an exception whose message holds the body.
        BusinessException e = assertThrows(BusinessException.class, () -> HttpUtils.get(ES + "/_search?size=x", null, null, null));
        assertTrue(e.getMessage().contains("illegal_argument_exception"));
    }

    @Test
    void putPostAndDeleteGiveTheBodyOf200AndThrowTheBodyOtherwise() throws Exception {
        // ignore_unavailable lets this cleanup succeed when the index is absent, so the test
        // always starts without the index.
        HttpUtils.delete(ES + "/http_utils?ignore_unavailable=true", null, null, JSON);
        assertTrue(HttpUtils.put(ES + "/http_utils", "{\"settings\":{}}", null, JSON).contains("acknowledged"));
        assertTrue(assertThrows(BusinessException.class, () -> HttpUtils.put(ES + "/http_utils", "{}", null, JSON))
                .getMessage().contains("resource_already_exists_exception"));

        assertTrue(HttpUtils.post(ES + "/http_utils/_search", "{\"query\":{\"match_all\":{}}}", null, JSON).contains("hits"));
        // A document create answers 201 and even that throws, so post treats only 200 as success.
        assertTrue(assertThrows(BusinessException.class, () -> HttpUtils.post(ES + "/http_utils/_doc", "{}", null, JSON))
                .getMessage().contains("\"result\":\"created\""));

        assertTrue(HttpUtils.delete(ES + "/http_utils", null, null, JSON).contains("acknowledged"));
        // Deleting the now missing index gives 404, which delete throws on, unlike get.
        assertTrue(assertThrows(BusinessException.class, () -> HttpUtils.delete(ES + "/http_utils", null, null, JSON))
                .getMessage().contains("index_not_found_exception"));
    }

    @Test
    void getReqGivesTheBodyOnlyFor200() throws Exception {
        assertTrue(HttpUtils.getReq(ES + "/").contains("You Know, for Search"));
        // getReq returns null instead of throwing for a non-200 status.
        assertNull(HttpUtils.getReq(ES + "/no_such_index"));
    }
}
