/*
 * Maps each document id to its JSON for one bulk index request. The pipeline setter adds a url
 * parameter alongside any routing.
 */
package com.drarenor.estools.common.esclient.request;

import com.drarenor.estools.common.Constants;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Description:
 *    http方式的批量插入，dataMap的key为_id，value为文档json
 */
@Getter
@Setter
public class HttpInsertRequest extends HttpDocRequest {

    private Map<String, String> dataMap;

    public HttpInsertRequest(String index, String type) {
        super(index, type);
    }

    /**
     * ingest pipeline名称
     */
    public void setPipeline(String pipeline) {
        // The value is stored in the shared url parameters, so it travels in the query string
        // rather than in the body.
        getUrlParam().put(Constants.ES_PIPELINE, pipeline);
    }
}
