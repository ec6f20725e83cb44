/*
 * Carries out the processor operations with the Elasticsearch Java clients. Index creation and
 * existence checks go through the high-level indices API. Bulk insert, delete and update queue one
 * request per document on a BulkProcessor from ElasticRestClientUtils, then close it with
 * awaitClose, which flushes what is queued. Search and delete-by-query send raw JSON through the
 * low-level RestClient. Failures become BusinessException with a fixed message, and write methods
 * return true rather than data read from responses.
 */
package com.drarenor.estools.common.processor;

import com.drarenor.estools.dto.DocDelete;
import com.drarenor.estools.dto.DocInsert;
import com.drarenor.estools.dto.DocQuery;
import com.drarenor.estools.dto.DocUpdate;
import com.drarenor.estools.dto.Index;
import com.drarenor.estools.enums.Status;
import com.drarenor.estools.exceptions.BusinessException;
import com.drarenor.estools.utils.CollectionsUtils;
import com.drarenor.estools.utils.ElasticRestClientUtils;
import com.drarenor.estools.utils.JSONUtils;
import com.drarenor.estools.utils.StringUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.nio.entity.NStringEntity;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.action.bulk.BulkProcessor;
import org.elasticsearch.action.delete.DeleteRequest;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.update.UpdateRequest;
import org.elasticsearch.client.Request;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.Response;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.indices.CreateIndexRequest;
import org.elasticsearch.client.indices.CreateIndexResponse;
import org.elasticsearch.client.indices.GetIndexRequest;
import org.elasticsearch.common.xcontent.XContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * 基于RestHighLevelClient的es操作
 */
@Component("esRestClientProcessor")
@ConditionalOnProperty(name = "default.elastic.enable", havingValue = "true")
public class EsRestClientProcessor extends EsBaseProcessor {


    private static final Logger log = LoggerFactory.getLogger(EsRestClientProcessor.class);


    /**
     * Supplies the BulkProcessor for each batch call; its flush settings and listener are not set
     * in this class.
     */
    @Autowired
    private ElasticRestClientUtils elasticRestClientUtils;

    /**
     * Separate from the base class's private client of the same type, which this class cannot
     * reach; both are injected.
     */
    @Autowired
    private RestHighLevelClient restHighLevelClient;

    @Override
    public Boolean indexCreate(Index index) {
        Boolean flag=true;
        try {
            // The INDEX_ALREADY_EXISTS exception is unchecked and not an IOException, so it passes
            // through the catch below unchanged.
            if (checkIndexExists(index)){
                log.info(" index already exists ! ");
                throw new BusinessException(Status.INDEX_ALREADY_EXISTS);
            }
            CreateIndexRequest request = new CreateIndexRequest(index.getName());
            // A null or blank indexParam creates the index with cluster defaults; otherwise the
            // JSON is sent as the create request source, for example settings and mappings.
            Optional.ofNullable(index.getIndexParam()).filter(StringUtils::isNotBlank)
                    .ifPresent(i->request.source(i, XContentType.JSON));
            CreateIndexResponse createIndexResponse = restHighLevelClient.indices().create(request, RequestOptions.DEFAULT);
            // Only the acknowledged flag is logged; the method returns true even when it is false.
            log.info(" create index result : {} ",createIndexResponse.isAcknowledged());
            return flag;
        } catch (IOException e) {
            log.error(" create index error , e : {} ",e);
            throw new BusinessException("create index error !");
        }
    }

    @Override
    public Boolean checkIndexExists(Index index) throws IOException {
        GetIndexRequest request = new GetIndexRequest(index.getName());
        // local(false) asks the master node instead of the receiving node's local cluster state;
        // the other two options do not change the boolean result.
        request.local(false);
        request.humanReadable(true);
        request.includeDefaults(false);
        return restHighLevelClient.indices().exists(request, RequestOptions.DEFAULT);
    }

    @Override
    public Boolean docBatchInsert(DocInsert docs) {
        Boolean  flag  = true;
        try {
            // getDataMap().size() runs before the emptiness check, so a null map throws here and
            // the catch reports it as a generic insert error; an empty map still closes an unused
            // processor and returns true.
            log.info(" start to execute batch insert , index : {} , size : {} ",docs.getIndex(),docs.getDataMap().size());
            BulkProcessor processor = elasticRestClientUtils.getBulkProcessor(restHighLevelClient);
            Map<String, String> data = docs.getDataMap();
            if (CollectionsUtils.notEmpty(data)){
                data.entrySet().forEach(i->{
                    // Each map entry is one document: the key is its id and the value is its JSON
                    // source.
                    IndexRequest indexRequest = new IndexRequest(docs.getIndex()).id(i.getKey());
                    if (StringUtils.isNotBlank(docs.getAttachment())){
                        indexRequest.setPipeline(docs.getAttachment());
                    }
                    if (StringUtils.isNotBlank(docs.getRouting())){
                        indexRequest.routing(docs.getRouting());
                    }
                    indexRequest.source(i.getValue(),XContentType.JSON);
                    processor.add(indexRequest);
                });
            }
            // Flushes pending requests and waits up to 60 seconds; a timeout becomes "doc insert
            // error". Item-level bulk failures are not raised to this caller.
            if (!processor.awaitClose(60L, TimeUnit.SECONDS)) {
                throw new BusinessException("doc insert error !");
            }
            log.info(" execute batch insert success , index : {} , size : {} ",docs.getIndex(),docs.getDataMap().size());
            return flag;
        } catch (Exception e) {
            log.error(" doc batch insert error , e : {} ",e);
            throw new BusinessException("doc insert error !");
        }
    }


    @Override
    public Boolean docBatchDeleteById(DocDelete docs) {
        Boolean flag  = true;
        // This log line is outside the try, so a null data list throws a raw NullPointerException
        // instead of a BusinessException.
        log.info(" start to execute batch delete , index : {} , size : {} ",docs.getIndex(),docs.getDataList().size());

        try {
            BulkProcessor processor = elasticRestClientUtils.getBulkProcessor(restHighLevelClient);
            Optional.ofNullable(docs.getDataList())
                    .filter(CollectionsUtils::notEmpty)
                    .ifPresent(i->
                     i.forEach(k->{
                         // The type from DocDelete is not used; each id becomes a delete in the
                         // index, with routing when one is given.
                         DeleteRequest deleteRequest = new DeleteRequest(docs.getIndex(),k);
                         if (StringUtils.isNotBlank(docs.getRouting())){
                             deleteRequest.routing(docs.getRouting());
                         }
                         processor.add(deleteRequest);
                     })
                    );
            // A close that times out after 60 seconds becomes the delete error; failures of
            // individual items are not raised.
            if (!processor.awaitClose(60L, TimeUnit.SECONDS)) {
                throw new BusinessException("delete doc error ！");
            }
        } catch (Exception e) {
            log.error(" delete doc error,e :{} ",e);
            throw new BusinessException("delete doc error ！");
        }
        log.info(" execute batch delete success , index : {} , size : {} ",docs.getIndex(),docs.getDataList().size());
        return flag;
    }



    @Override
    public Boolean docDeleteByQuery(DocQuery docQuery) {
        Boolean flag=true;
        try {
            RestClient restClient = restHighLevelClient.getLowLevelClient();
            // Only the raw param string is sent as the delete-by-query body; routing, type and
            // jsonParam are not applied.
            HttpEntity entity = new NStringEntity(docQuery.getParam(), ContentType.APPLICATION_JSON);
            Request request = new Request("POST",  String.format("/%s/%s", docQuery.getIndex(), "_delete_by_query"));
            request.addParameters(Collections.emptyMap());
            request.setEntity(entity);
            restClient.performRequest(request);
            return flag;
        } catch (IOException e) {
            log.error(" doc delete by query error , e:{}",e);
            throw new BusinessException("doc delete by query error");
        }
    }

    @Override
    public Object query(DocQuery docQuery) {
        try {
            // A null param falls back to serializing jsonParam; routing and type are not applied,
            // and the request goes to POST /{index}/_search.
            String queryParamJson = docQuery.getParam()==null? JSONUtils.toJsonString(docQuery.getJsonParam()):docQuery.getParam();
            RestClient restClient = restHighLevelClient.getLowLevelClient();
            HttpEntity entity = new NStringEntity(queryParamJson, ContentType.APPLICATION_JSON);
            Request request = new Request("POST",  String.format("/%s/%s", docQuery.getIndex(), "_search"));
            request.setEntity(entity);
            Response response= restClient.performRequest(request);
            // The entity is read fully into a string and parsed, so the whole search response is
            // returned as a JSON object.
            return JSONUtils.parseObject(EntityUtils.toString(response.getEntity()));
        } catch (Exception e) {
            log.error(" query es error , e: {} ",e);
           throw new BusinessException("query es error !");
        }
    }

    @Override
    public Boolean docUpdateById(DocUpdate docUpdate) {
        Boolean flag = true;
        // As in the delete, this log line sits before the try, so a null id list fails with a raw
        // NullPointerException.
        log.info(" start to execute batch update , index : {} , size : {} ",docUpdate.getIndex(),docUpdate.getIdList().size());
        try {
            BulkProcessor processor = elasticRestClientUtils.getBulkProcessor(restHighLevelClient);
            Optional.ofNullable(docUpdate.getIdList())
                    .filter(CollectionsUtils::notEmpty)
                    .ifPresent(i->
                         i.forEach(k->{
                             // Each id gets a partial update that merges the serialized dataMap
                             // into the existing document; no upsert is set, so an id without a
                             // document fails as an item in the bulk response.
                             UpdateRequest updateRequest = new UpdateRequest(docUpdate.getIndex(),k)
                                     .doc(JSONUtils.toJson(docUpdate.getDataMap()), XContentType.JSON);
                             if (StringUtils.isNotBlank(docUpdate.getRouting())){
                                 updateRequest.routing(docUpdate.getRouting());
                             }
                             processor.add(updateRequest);
                         })
                    );
            // As in the insert, a timeout becomes an error; item-level failures are not raised.
            if (!processor.awaitClose(60L, TimeUnit.SECONDS)) {
                throw new BusinessException(" update doc error!");
            }
        } catch (Exception e) {
            log.error(" update doc error,e :{} ",e);
            throw new BusinessException(" update doc error!");
        }
        log.info(" execute batch update success , index : {} , size : {} ",docUpdate.getIndex(),docUpdate.getIdList().size());
        return flag;
    }
}
