package com.drarenor.estools;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.Request;
import org.elasticsearch.client.RestHighLevelClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Starts the application against the local Elasticsearch on 127.0.0.1:9200 and reads back what the
 * jobs wrote with plain REST calls.
 */
@SpringBootTest
public abstract class EsTestSupport {

    @Autowired
    protected ObjectMapper objectMapper;

    @Autowired
    protected RestHighLevelClient restHighLevelClient;

    /** A request object built from its JSON form, single quotes standing for double ones. */
    protected <T> T dto(Class<T> type, String json) throws Exception {
        return objectMapper.readValue(json.replace('\'', '"'), type);
    }

    /** A raw request; a 404 answers with its body instead of throwing. */
    protected JSONObject es(String method, String path, String body) throws Exception {
        Request request = new Request(method, path);
        request.addParameter("ignore", "404");
        if (body != null) {
            request.setJsonEntity(body.replace('\'', '"'));
        }
        return JSONObject.parseObject(EntityUtils.toString(
                restHighLevelClient.getLowLevelClient().performRequest(request).getEntity()));
    }

    protected void recreate(String index, String config) throws Exception {
        es("DELETE", "/" + index, null);
        es("PUT", "/" + index, config);
    }
}
