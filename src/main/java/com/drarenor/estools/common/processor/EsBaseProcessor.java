/*
 * Defines the operations every Elasticsearch processor must supply and adds shared helpers that
 * work directly through an injected RestHighLevelClient. The operations are index creation and
 * existence checks, bulk insert, delete by id or by query, search, and update by id.
 * partialUpdateByQuery sends a painless script update whose fallback document comes from
 * getIndexRequest. executeHttp sends raw requests through the high-level client's low-level
 * RestClient, and getIndexMapping is a GET built on it. Subclasses choose the transport for the
 * abstract operations, so callers can switch strategy without changing call sites.
 */
package com.drarenor.estools.common.processor;

import com.drarenor.estools.dto.DocDelete;
import com.drarenor.estools.dto.DocInsert;
import com.drarenor.estools.dto.DocQuery;
import com.drarenor.estools.dto.DocUpdate;
import com.drarenor.estools.dto.EsDocUpdateById;
import com.drarenor.estools.dto.Index;
import com.drarenor.estools.enums.AnalysisSourceType;
import com.drarenor.estools.utils.CollectionsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.nio.entity.NStringEntity;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.update.UpdateRequest;
import org.elasticsearch.action.update.UpdateResponse;
import org.elasticsearch.client.Request;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.Response;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.indices.PutMappingRequest;
import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.common.xcontent.XContentFactory;
import org.elasticsearch.script.Script;
import org.elasticsearch.script.ScriptType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 策略模式
 */
public abstract class EsBaseProcessor {


    private static final Logger log = LoggerFactory.getLogger(EsBaseProcessor.class);

    /**
     * The helpers in this class depend on this client; it is private, so a subclass that calls the
     * client directly declares its own injected field.
     */
    @Autowired
    private RestHighLevelClient restHighLevelClient;

    /**
     * 创建索引
     * @param  index
     * @return Boolean
     */
    public abstract Boolean indexCreate(Index index);

    /**
     * 检测索引
     * @param  index
     * @return Boolean
     */
    public abstract Boolean checkIndexExists(Index index) throws IOException;


    /**
     * 插入,更新
     * @return Boolean
     */
    public abstract Boolean docBatchInsert(DocInsert docs) throws Exception;


    /**
     * 删除
     * @return Boolean
     */
    public abstract Boolean docBatchDeleteById(DocDelete docs);

    /**
     * 按照参数条件删除
     * @return Boolean
     */
    public abstract Boolean docDeleteByQuery(DocQuery docQuery);


    /**
     * es 查询
     * @return Object
     */
    public abstract Object query(DocQuery docQuery);

    /**
     * es 更新
     * @return Boolean
     */
    public abstract Boolean docUpdateById(DocUpdate docUpdate) throws Exception;


    /**
     * es partial update
     * @param dto
     * @return
     */
    public Object partialUpdateByQuery(EsDocUpdateById dto){
        // The source type's description is both the document field the script changes and the key
        // that receives the id list in the upsert document; it is read before the try, so a null
        // source type is not caught below.
        String field = dto.getSourceType().getDesc();
        UpdateResponse updateResponse  = null;
        try {
            UpdateRequest request = new UpdateRequest(dto.getIndex(),dto.getId());
            Map<String,Object> stringListMap = Collections.singletonMap("data",dto.getTargetId());
            // The op type's script is a format string filled with the field name and then the
            // parameter name "data", which matches the key of the params map above, so the script
            // reads the target ids from that parameter.
            Script inline = new Script(ScriptType.INLINE,"painless",String.format(dto.getOpType().getScript(),field,"data"),stringListMap);
            request.script(inline);
            // When the document does not exist, Elasticsearch indexes this upsert document instead
            // of running the script.
            request.upsert(getIndexRequest(dto));
            updateResponse = restHighLevelClient.update(request, RequestOptions.DEFAULT);
        } catch (Exception e) {
            // Errors from building or sending the request are logged and swallowed, so the caller
            // receives null rather than an exception and must check for it.
            log.error(" partial update by query error ,e : {}",e);
        }
        return updateResponse;
    }


    /**
     * Adds one keyword-typed field to the index mapping using the client passed in rather than the
     * injected one; the body built below is {"properties":{field:{"type":"keyword"}}}, and any
     * failure from putMapping propagates to the caller.
     */
    public void alterIndexAddColumn(String index, String field,RestHighLevelClient client) throws IOException {
        PutMappingRequest put = new PutMappingRequest(new String[]{index});
        XContentBuilder builder = XContentFactory.jsonBuilder();
        builder.startObject();
        {
            builder.startObject("properties");
            {
                builder.startObject(field);
                {
                    builder.field("type", "keyword");
                }
                builder.endObject();
            }
            builder.endObject();
        }
        builder.endObject();
        put.source(builder);
        client.indices().putMapping(put, RequestOptions.DEFAULT);
    }

    /**
     * get index properties mapping
     * @param index
     * @return
     */
    public Response getIndexMapping(String index) throws IOException {
        // Sends GET /{index}/_mapping with an empty JSON body; the raw Response is returned
        // unread, so the caller consumes its entity.
        return executeHttp("","GET",index,"_mapping",null);
    }


    /**
     * execute http request
     * @param param
     * @param method
     * @param index
     * @param op
     * @param paramMap
     * @return
     * @throws IOException
     */
    public Response executeHttp(String param,String method,String index,String op,Map<String,String> paramMap) throws IOException {
        // The body is always attached, even for GET, and the path is /{index}/{op}; a null
        // paramMap becomes no query parameters. performRequest raises ResponseException, an
        // IOException, for error status codes.
        RestClient restClient = restHighLevelClient.getLowLevelClient();
        HttpEntity entity = new NStringEntity(param, ContentType.APPLICATION_JSON);
        Request request = new Request(method,  String.format("/%s/%s", index,op));
        request.addParameters(Objects.nonNull(paramMap)?paramMap:Collections.emptyMap());
        request.setEntity(entity);
       return restClient.performRequest(request);
    }


    /**
     * Builds the document used when the target document does not exist yet. Both keys are always
     * present, and only the source type's field can hold ids.
     */
    private IndexRequest getIndexRequest(EsDocUpdateById dto){
        // Example: source type S with targetId [3, 5] and OP_ADD_BATCH gives S -> [3, 5] and the
        // other key or keys -> []; any other op type gives S -> [].
        Map<String, Object> jsonMap = new HashMap<>();
        List<Integer> add = new ArrayList<>();
        List<Integer> del = new ArrayList<>();
        switch (dto.getOpType()){
            case OP_ADD_BATCH:
                 // Only OP_ADD_BATCH with a non-empty target id list fills the list of the source
                 // type's field; every other op type leaves it empty.
                 Optional.ofNullable(dto.getTargetId()).filter(CollectionsUtils::notEmpty).ifPresent(i->add.addAll(i));
        }
        // Both fixed keys share the same empty del list; the put for the source type's key comes
        // last, so when that key equals one of these two it replaces the empty entry with add.
        jsonMap.put(AnalysisSourceType.DAAS_API.getDesc(),del);
        jsonMap.put(AnalysisSourceType.DS_WORKFLOW.getDesc(),del);
        jsonMap.put(dto.getSourceType().getDesc(),add);
        return new IndexRequest(dto.getIndex())
                .id(dto.getId()).source(jsonMap);
    }



}
