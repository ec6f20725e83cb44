/*
 * Carries the query JSON that HttpOprationEsClient posts as the body of a search or a
 * delete-by-query.
 */
package com.drarenor.estools.common.esclient.request;

import lombok.Getter;
import lombok.Setter;

/**
 * Description:
 *    http方式的检索或按条件删除，queryParam为查询json
 */
@Getter
@Setter
public class HttpSearchRequest extends HttpDocRequest {

    private String queryParam;

    public HttpSearchRequest(String index, String type) {
        super(index, type);
    }
}
