/*
 * Holds what every document request shares: the index, a type that falls back to a default when
 * null, and the url parameters that HttpOprationEsClient appends to the request URL.
 */
package com.drarenor.estools.common.esclient.request;

import com.drarenor.estools.common.Constants;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import lombok.Getter;

/**
 * Description:
 *    http方式操作文档的公共参数，routing等放在url的查询参数中
 */
@Getter
public abstract class HttpDocRequest {

    private final String index;

    /**
     * 为空时使用默认类型 _doc
     */
    private final String type;

    /**
     * A LinkedHashMap keeps the parameters in the order they were put.
     */
    private final Map<String, Object> urlParam = new LinkedHashMap<>();

    public HttpDocRequest(String index, String type) {
        this.index = index;
        this.type = Optional.ofNullable(type).orElse(Constants.ES_DEFAULT_TYPE);
    }

    /**
     * Calling it again replaces the earlier routing value rather than adding a second one.
     */
    public void routing(String routing) {
        urlParam.put(Constants.ES_ROUTING, routing);
    }
}
