/*
 * Static HTTP helpers in two styles: four hutool-based verb methods that send a body, form
 * parameters and headers with a 20-second timeout and turn failure statuses into BusinessException
 * carrying the response body, and an Apache HttpClient GET that opens and closes its own client on
 * each call. concatHeader copies a header map onto an Apache request and is independent of the
 * hutool methods.
 */
package com.drarenor.estools.utils;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpStatus;

import com.drarenor.estools.common.Constants;
import com.drarenor.estools.exceptions.BusinessException;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description : http工具类
 */
public class HttpUtils {

    public static final Logger logger = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * A request body is set only when param is not blank, and form parameters are always applied.
     */
    public static String get(String url, String param, Map<String, Object> formParam, Map<String, String> header) {
        HttpRequest get = HttpRequest.get(url).form(formParam);

        get.addHeaders(header);
        if (StringUtils.isNotBlank(param)) {
            get.body(param);
        }
        // 20000 ms, that is 20 seconds.
        get.timeout(20000);
        HttpResponse response = get.execute();
        String result = "";
        // 404 is accepted like 200, so a missing resource returns its response body instead of
        // throwing; every other status throws with the body as message.
        if (response.getStatus() != HttpStatus.HTTP_OK && response.getStatus() != HttpStatus.HTTP_NOT_FOUND) {
            logger.error("http get url:{} response status code is not 200!response:{}", url, response.body());
            throw new BusinessException(response.body());
        }
        result = response.body();
        return result;
    }

    /**
     * Only 200 succeeds; other success codes such as 201 or 204 still raise BusinessException.
     */
    public static String post(String url, String param, Map<String, Object> formParam, Map<String, String> header) {
        HttpRequest post = HttpRequest.post(url);
        post.addHeaders(header);
        post.body(param);
        post.form(formParam);
        post.timeout(20000);
        HttpResponse response = post.execute();
        String result = "";
        if (response.getStatus() == HttpStatus.HTTP_OK) {
            result = response.body();
        } else {
            logger.error("http post url:{} response status code is not 200!response:{}", url, response.body());
            throw new BusinessException(response.body());
        }
        return result;
    }

    /**
     * Same status rule as post: anything but 200 throws with the response body as message.
     */
    public static String put(String url, String param, Map<String, Object> formParam, Map<String, String> header) {
        HttpRequest put = HttpRequest.put(url);
        put.addHeaders(header);
        put.body(param);
        put.form(formParam);
        put.timeout(20000);
        HttpResponse response = put.execute();
        String result = "";
        if (response.getStatus() == HttpStatus.HTTP_OK) {
            result = response.body();
        } else {
            logger.error("http put url:{} response status code is not 200!response:{}", url, response.body());
            throw new BusinessException(response.body());
        }
        return result;
    }

    /**
     * Same status rule as post and put, with body, form parameters and headers applied in the same
     * order.
     */
    public static String delete(String url, String param, Map<String, Object> formParam, Map<String, String> header) throws Exception {
        HttpRequest delete = HttpRequest.delete(url);
        delete.addHeaders(header);
        delete.body(param);
        delete.form(formParam);
        delete.timeout(20000);
        HttpResponse response = delete.execute();
        String result = "";
        if (response.getStatus() == HttpStatus.HTTP_OK) {
            result = response.body();
        } else {
            logger.error("http delete url:{} response status code is not 200!response:{}", url, response.body());
            throw new BusinessException(response.body());
        }
        return result;
    }

    public static void concatHeader(Map<String, String> header, HttpRequestBase request) {
        // A null or empty map adds nothing; addHeader appends, so a name the request already
        // carries gets a second value instead of being replaced.
        Optional.ofNullable(header).filter(i -> !i.isEmpty()).ifPresent(i -> i.entrySet().forEach(entry -> request.addHeader(entry.getKey(), entry.getValue())));
    }

    /**
     * Unlike get, this method never throws on a bad status: it returns null when the status is not
     * 200 and also when a 200 response has no entity, so callers must check for null.
     */
    public static String getReq(String url) throws IOException {
        CloseableHttpClient httpclient = HttpClients.createDefault();
        try {
            HttpGet httpget = new HttpGet(url);
            //制定请求参数信息
            RequestConfig requestConfig = RequestConfig.custom()
                    //设置连接超时时间
                    .setConnectTimeout(Constants.HTTP_CONNECT_TIMEOUT)
                    //设置请求超时时间
                    .setConnectionRequestTimeout(Constants.HTTP_CONNECTION_REQUEST_TIMEOUT)
                    //设置服务器响应超时时间
                    .setSocketTimeout(Constants.SOCKET_TIMEOUT)
                    //确定自动决定重定向是否被该请求支持
                    .setRedirectsEnabled(true)
                    .build();
            httpget.setConfig(requestConfig);
            String responseContent = null;
            // Timeouts come from Constants and redirects are followed automatically before the
            // status is checked.
            CloseableHttpResponse response = httpclient.execute(httpget);
            if (response.getStatusLine().getStatusCode() == HttpStatus.HTTP_OK) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    responseContent = EntityUtils.toString(entity, "UTF-8");
                } else {
                    logger.warn("http entity is null");
                }
            } else {
                logger.error("http get:{} response status code is not 200!", response.getStatusLine().getStatusCode());
            }
            return responseContent;
        } finally {
            // The client is created per call and closed in finally, so it is released whether the
            // request returns or throws.
            if (httpclient != null) {
                httpclient.close();
            }
        }
    }

}
