/*
 * Maps each document id to the JSON of the fields to change, which HttpOprationEsClient turns into
 * one bulk update.
 */
package com.drarenor.estools.common.esclient.request;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Description:
 *    http方式的按主键批量局部更新，dataMap的key为_id，value为要修改字段的json
 */
@Getter
@Setter
public class HttpUpdateRequest extends HttpDocRequest {

    private Map<String, String> dataMap;

    public HttpUpdateRequest(String index, String type) {
        super(index, type);
    }
}
