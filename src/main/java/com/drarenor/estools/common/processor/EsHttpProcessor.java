/*
 * Carries out the processor operations by building request objects from the DTOs and handing them
 * to HttpOprationEsClient, which sends them over HTTP. Each write method copies index, type and
 * optional routing onto its request before the call, and inserts also copy an optional ingest
 * pipeline. Empty id or data collections short-circuit to true without a request. Failures are
 * logged and rethrown as BusinessException with a fixed message. Write methods return true rather
 * than anything read from the response, while query parses the response JSON.
 */
package com.drarenor.estools.common.processor;

import com.drarenor.estools.common.esclient.HttpOprationEsClient;
import com.drarenor.estools.common.esclient.request.HttpDeleteRequest;
import com.drarenor.estools.common.esclient.request.HttpIndexRequest;
import com.drarenor.estools.common.esclient.request.HttpInsertRequest;
import com.drarenor.estools.common.esclient.request.HttpSearchRequest;
import com.drarenor.estools.common.esclient.request.HttpUpdateRequest;
import com.drarenor.estools.dto.DocDelete;
import com.drarenor.estools.dto.DocInsert;
import com.drarenor.estools.dto.DocQuery;
import com.drarenor.estools.dto.DocUpdate;
import com.drarenor.estools.dto.Index;
import com.drarenor.estools.enums.Status;
import com.drarenor.estools.exceptions.BusinessException;
import com.drarenor.estools.utils.CollectionsUtils;
import com.drarenor.estools.utils.JSONUtils;
import com.drarenor.estools.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * 基于http请求的es操作
 */
@Component("esHttpProcessor")
@ConditionalOnProperty(name = "default.elastic.enable", havingValue = "true")
public class EsHttpProcessor extends EsBaseProcessor {


    private static final Logger log = LoggerFactory.getLogger(EsHttpProcessor.class);



    /**
     * Client wrapper that performs the actual HTTP calls; every abstract operation here goes
     * through it, while the inherited helpers use the base class's RestHighLevelClient.
     */
    @Autowired
    private HttpOprationEsClient httpOprationEsClient;

    @Override
    public Boolean indexCreate(Index index) {
        // The flag is never changed; success is signalled by returning true and failure by an
        // exception.
        Boolean flag=true;
        try {
            // An existing index is refused up front with INDEX_ALREADY_EXISTS instead of sending
            // the create request.
            if (checkIndexExists(index)){
                log.info(" index already exists ! ");
                throw new BusinessException(Status.INDEX_ALREADY_EXISTS);
            }
            HttpIndexRequest httpIndexRequest = new HttpIndexRequest(index.getName());
            // A null or blank index body leaves the request without an index parameter; otherwise
            // the string is set as that parameter.
            Optional.ofNullable(index.getIndexParam()).filter(StringUtils::isNotBlank).ifPresent(i-> httpIndexRequest.setIndexParam(i));
            String resultInfo = httpOprationEsClient.indices().create(httpIndexRequest);
            log.info(" create index result : {} ",resultInfo);
            return flag;
        } catch (BusinessException e) {
            // Rethrown untouched so the status-specific exception above is not replaced by the
            // generic create error in the next catch.
            throw e;
        } catch (Exception e) {
            log.error(" create index error , e : {} ",e);
            throw new BusinessException("create index error !");
        }
    }

    @Override
    public Boolean checkIndexExists(Index index) throws IOException {
        HttpIndexRequest httpIndexRequest = new HttpIndexRequest(index.getName());
        return httpOprationEsClient.indices().exists(httpIndexRequest);
    }


    @Override
    public Boolean docBatchInsert(DocInsert docs) throws Exception {
        Boolean  flag  = true;
        try {
            // An empty data map returns true without calling the client; otherwise the whole map
            // is handed to the request in one call.
            if (!CollectionsUtils.notEmpty(docs.getDataMap())){
                log.info(" es data batch insert , index : {} , size is zero ! ",docs.getIndex());
                return flag;
            }
            log.info(" start to execute batch insert , index : {} , size : {} ",docs.getIndex(),docs.getDataMap().size());
            HttpInsertRequest httpInsertRequest = new HttpInsertRequest(docs.getIndex(),docs.getType());
            // The attachment value is applied as the ingest pipeline name, and only when it is not
            // blank.
            if (StringUtils.isNotBlank(docs.getAttachment())){
                httpInsertRequest.setPipeline(docs.getAttachment());
            }
            if (StringUtils.isNotBlank(docs.getRouting())){
                httpInsertRequest.routing(docs.getRouting());
            }
            httpInsertRequest.setDataMap(docs.getDataMap());
            httpOprationEsClient.bulkInsert(httpInsertRequest);
            log.info(" execute batch insert success , index : {} , size : {} ",docs.getIndex(),docs.getDataMap().size());
            return flag;
        } catch (Exception e) {
            // Every exception, including ones raised by the client, becomes a generic insert
            // error; the original is kept only in the log.
            log.error(" doc batch insert error , e : {} ",e);
            throw new BusinessException("doc insert error !");
        }
    }


    @Override
    public Boolean docBatchDeleteById(DocDelete docs) {
        Boolean flag  = true;
        // An empty id list returns true without building a request.
        if (!CollectionsUtils.notEmpty(docs.getDataList())){
            log.info(" es data batch delete by id , index : {} , size is zero ! ",docs.getIndex());
            return flag;
        }
        log.info(" start to execute batch delete , index : {} , size : {} ",docs.getIndex(),docs.getDataList().size());

        try {
            HttpDeleteRequest httpDeleteRequest = new HttpDeleteRequest(docs.getIndex(),docs.getType());
            if (StringUtils.isNotBlank(docs.getRouting())){
                httpDeleteRequest.routing(docs.getRouting());
            }
            httpDeleteRequest.setDataList(docs.getDataList());
            httpOprationEsClient.bulkDeleteById(httpDeleteRequest);

        } catch (Exception e) {
            // Client failures become a generic delete error; the success log below runs only when
            // no exception was thrown.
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
            HttpSearchRequest httpSearchRequest = new HttpSearchRequest(docQuery.getIndex(),docQuery.getType());
            if (StringUtils.isNotBlank(docQuery.getRouting())){
                httpSearchRequest.routing(docQuery.getRouting());
            }
            // Unlike query, only the raw param string is sent here; jsonParam is not consulted.
            httpSearchRequest.setQueryParam(docQuery.getParam());
            httpOprationEsClient.docDeleteByQuery(httpSearchRequest);
            return flag;
        } catch (Exception e) {
            log.error(" doc delete by query error , e:{}",e);
            throw new BusinessException("doc delete by query error");
        }
    }

    @Override
    public Object query(DocQuery docQuery) {
        try {
            // A null param falls back to serializing jsonParam, so a caller may pass either a raw
            // JSON string or an object; if both are set, the string wins.
            String queryParamJson = docQuery.getParam()==null? JSONUtils.toJsonString(docQuery.getJsonParam()):docQuery.getParam();
            HttpSearchRequest httpSearchRequest = new HttpSearchRequest(docQuery.getIndex(),docQuery.getType());
            if (StringUtils.isNotBlank(docQuery.getRouting())){
                httpSearchRequest.routing(docQuery.getRouting());
            }
            httpSearchRequest.setQueryParam(queryParamJson);
            String searchResponse = httpOprationEsClient.query(httpSearchRequest);
            log.info(" searchResponse : {} ",searchResponse);
            // The raw response text is parsed into a JSON object and returned whole; nothing is
            // extracted from the hits.
            return JSONUtils.parseObject(searchResponse);
        } catch (Exception e) {
            // Failures are logged at info level and rethrown as a generic query error.
            log.info(" query es error , e: {} ",e);
           throw new BusinessException("query es error !");
        }
    }

    @Override
    public Boolean docUpdateById(DocUpdate docUpdate) throws Exception {
        Boolean flag = true;
        // An empty id list returns true before any request is built.
        if (!CollectionsUtils.notEmpty(docUpdate.getIdList())){
            log.info(" es data batch update by id , index : {} , size is zero ! ",docUpdate.getIndex());
            return flag;
        }
        log.info(" start to execute batch update , index : {} , size : {} ",docUpdate.getIndex(),docUpdate.getIdList().size());
        try {
            HttpUpdateRequest httpUpdateRequest = new HttpUpdateRequest(docUpdate.getIndex(),docUpdate.getType());
            if (StringUtils.isNotBlank(docUpdate.getRouting())){
                httpUpdateRequest.routing(docUpdate.getRouting());
            }
            Map<String, String> dataMap = new HashMap<>();
            // Each id maps to the same serialized dataMap; for example, ids [a, b] with dataMap
            // {status: 1} give two entries, a and b, each holding the JSON text of {status: 1}.
            // Duplicate ids collapse into one entry, and the emptiness filter passes here because
            // of the check above.
            Optional.ofNullable(docUpdate.getIdList()).filter(CollectionsUtils::notEmpty)
                    .ifPresent(i->
                         i.forEach(k->
                           dataMap.put(k, JSONUtils.toJsonString(docUpdate.getDataMap()))));

            httpUpdateRequest.setDataMap(dataMap);
            httpOprationEsClient.bulkUpdateById(httpUpdateRequest);

        } catch (Exception e) {
            log.error(" update doc error,e :{} ",e);
            throw new BusinessException(" update doc error!");
        }
        log.info(" execute batch update success , index : {} , size : {} ",docUpdate.getIndex(),docUpdate.getIdList().size());
        return flag;
    }
}
