/*
 * Creates Elasticsearch indices and checks whether an index exists over plain HTTP. It borrows the
 * base URL and the authorization header from the HttpOprationEsClient it was built with. Both
 * calls build the same URL from that client's httpUrl and the request name, so create and exists
 * address the same resource.
 */
package com.drarenor.estools.common.esclient;

import cn.hutool.http.HttpStatus;

import com.drarenor.estools.common.Constants;
import com.drarenor.estools.common.esclient.request.HttpIndexRequest;
import com.drarenor.estools.utils.HttpUtils;
import com.drarenor.estools.utils.JSONUtils;

import java.util.Objects;

/**
 * Description:
 *    http方式的索引操作
 */
public class HttpIndicesClient {

    private final HttpOprationEsClient client;

    public HttpIndicesClient(HttpOprationEsClient client) {
        this.client = client;
    }

    /**
     * 创建索引，返回es的响应
     */
    public String create(HttpIndexRequest request) {
        return HttpUtils.put(indexUrl(request), request.getIndexParam(), null, client.header());
    }

    /**
     * HttpUtils.get returns the body of a 404 too; a missing index answers with "status":404.
     */
    public Boolean exists(HttpIndexRequest request) {
        String body = HttpUtils.get(indexUrl(request), null, null, client.header());
        // Only a status equal to 404 means missing. Any other body counts as existing, including
        // one with no status field at all.
        return !Objects.equals(JSONUtils.parseObject(body).get("status"), HttpStatus.HTTP_NOT_FOUND);
    }

    private String indexUrl(HttpIndexRequest request) {
        return String.format(Constants.ES_HTTP_INDEX_URL, client.getHttpUrl(), request.getName());
    }
}
