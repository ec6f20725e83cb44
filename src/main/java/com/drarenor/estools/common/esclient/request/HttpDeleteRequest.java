/*
 * Carries the ids to delete in one bulk request, plus the index, type and url parameters inherited
 * from HttpDocRequest.
 */
package com.drarenor.estools.common.esclient.request;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Description:
 *    http方式的按主键批量删除
 */
@Getter
@Setter
public class HttpDeleteRequest extends HttpDocRequest {

    private List<String> dataList;

    public HttpDeleteRequest(String index, String type) {
        super(index, type);
    }
}
