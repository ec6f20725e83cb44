/*
 * Sends bulk, search and delete-by-query requests to Elasticsearch over HTTP. The three bulk
 * methods turn a request's ids and JSON into newline-delimited action and document lines. All
 * three share bulk, which puts the index and type into the URL. Every request then goes through
 * post, which appends the request's url parameters and sends the single authorization header.
 * Index operations go to the HttpIndicesClient returned by indices, which reads httpUrl and header
 * from this client.
 */
package com.drarenor.estools.common.esclient;

import cn.hutool.http.HttpUtil;

import com.drarenor.estools.common.Constants;
import com.drarenor.estools.common.esclient.request.HttpDeleteRequest;
import com.drarenor.estools.common.esclient.request.HttpDocRequest;
import com.drarenor.estools.common.esclient.request.HttpInsertRequest;
import com.drarenor.estools.common.esclient.request.HttpSearchRequest;
import com.drarenor.estools.common.esclient.request.HttpUpdateRequest;
import com.drarenor.estools.utils.HttpUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Description:
 *    基于http请求的es客户端，每个请求都带上httpBasicAccount认证头
 */
@Getter
@Setter
public class HttpOprationEsClient {

    /**
     * es主机，不含端口
     */
    private String address;

    private String port;

    /**
     * Authorization头的值，例如 "Basic xxx"
     */
    private String httpBasicAccount;

    /**
     * Base that every request URL is formatted onto. This class only reads it and does not build
     * it from address and port.
     */
    private String httpUrl;

    /**
     * Stays null until set, so indices returns null before then.
     */
    private HttpIndicesClient httpIndicesClient;

    public HttpIndicesClient indices() {
        return httpIndicesClient;
    }

    /**
     * 批量插入或覆盖，每条数据一行index动作加一行文档json
     */
    public String bulkInsert(HttpInsertRequest request) {
        StringBuilder body = new StringBuilder();
        // Each entry gives an action line carrying its id, then the document JSON on its own line.
        // The bulk format needs a newline after the last line as well, which the appended '\n'
        // supplies.
        request.getDataMap().forEach((id, json) -> body.append(bulkAction(Constants.ES_INDEX, id)).append(json).append('\n'));
        return bulk(request, body);
    }

    public String bulkDeleteById(HttpDeleteRequest request) {
        StringBuilder body = new StringBuilder();
        // Delete actions have no source line, so each id adds only its action line.
        request.getDataList().forEach(id -> body.append(bulkAction(Constants.ES_DELETE, id)));
        return bulk(request, body);
    }

    public String bulkUpdateById(HttpUpdateRequest request) {
        StringBuilder body = new StringBuilder();
        // Each value is wrapped by a format constant before it is appended, so the map values
        // should hold only the fields to change, not a whole document.
        request.getDataMap().forEach((id, json) -> body.append(bulkAction(Constants.ES_UPDATE, id))
                .append(String.format(Constants.ES_HTTP_BULK_JSON_TYPE_DOC, json)).append('\n'));
        return bulk(request, body);
    }

    public String docDeleteByQuery(HttpSearchRequest request) {
        String url = String.format(Constants.ES_HTTP_DELETE_QUERY_URL, httpUrl, request.getIndex());
        return post(url, request, request.getQueryParam());
    }

    /**
     * 检索，返回es的响应
     */
    public String query(HttpSearchRequest request) {
        String url = String.format(Constants.ES_HTTP_SEARCH_URL, httpUrl, request.getIndex());
        return post(url, request, request.getQueryParam());
    }

    /**
     * Package-private so that HttpIndicesClient reuses exactly this one Authorization header.
     */
    Map<String, String> header() {
        return Collections.singletonMap(Constants.ES_HTTP_HEAD_AUTHORIZATION, httpBasicAccount);
    }

    private String bulkAction(String action, String id) {
        return String.format(Constants.ES_HTTP_BULK_JSON_TYPE_ID, action, id) + '\n';
    }

    private String bulk(HttpDocRequest request, StringBuilder body) {
        // The bulk URL includes the type, which HttpDocRequest has already replaced with the
        // default when it was null.
        String url = String.format(Constants.ES_HTTP_BULK_TYPE_URL, httpUrl, request.getIndex(), request.getType());
        return post(url, request, body.toString());
    }

    /**
     * routing、pipeline作为url的查询参数；放进表单会替换掉post的请求体
     */
    private String post(String url, HttpDocRequest request, String body) {
        // The url parameters are URL-encoded as UTF-8 into the query string in insertion order.
        // Routing and pipeline thus reach Elasticsearch while the JSON body is sent unchanged.
        return HttpUtils.post(HttpUtil.urlWithForm(url, request.getUrlParam(), StandardCharsets.UTF_8, true), body, null, header());
    }
}
