/*
 * Runs index creation, existence checks, bulk insert, delete by id and by query, search and
 * partial update through each processor the factory returns. The results are read back with raw
 * requests. Each mode gets its own index named after it, so the two runs of each test never share
 * data. The helpers build request objects from quoted JSON, insert with routing r and refresh, and
 * fetch documents with that same routing.
 */
package com.drarenor.estools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.drarenor.estools.common.processor.EsBaseProcessor;
import com.drarenor.estools.common.processor.parse.EsProcessorFactory;
import com.drarenor.estools.dto.DocDelete;
import com.drarenor.estools.dto.DocInsert;
import com.drarenor.estools.dto.DocQuery;
import com.drarenor.estools.dto.DocUpdate;
import com.drarenor.estools.dto.Index;
import com.drarenor.estools.enums.EsOprationTypeEnum;
import com.drarenor.estools.enums.Status;
import com.drarenor.estools.exceptions.BusinessException;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/**
 * Jobs 3 to 9 in both modes, each mode on an index of its own that requires routing, so that a
 * request which loses its routing fails.
 */
class EsProcessorJobsTest extends EsTestSupport {

    private EsBaseProcessor processor(EsOprationTypeEnum mode) {
        return EsProcessorFactory.getEsProcessorParse(mode);
    }

    private String index(EsOprationTypeEnum mode) throws Exception {
        // For example, HTTP_CLIENT gives jobs_http_client.
        String index = "jobs_" + mode.name().toLowerCase();
        // With routing required, any write or read by id that lacks routing fails, which is how
        // these tests see that routing reached Elasticsearch.
        recreate(index, "{'mappings':{'_routing':{'required':true}}}");
        return index;
    }

    private JSONObject doc(String index, String id) throws Exception {
        // Documents are stored under routing r, so the read has to pass it too.
        return es("GET", "/" + index + "/_doc/" + id + "?routing=r", null);
    }

    private void insert(EsOprationTypeEnum mode, String index, String dataMap) throws Exception {
        // Goes through dataMap, where each value is already a JSON string, whereas dataJsonMap
        // takes objects.
        processor(mode).docBatchInsert(dto(DocInsert.class, "{'index':'" + index + "','routing':'r','dataMap':" + dataMap + "}"));
        // The refresh makes the written documents visible to the searches and the delete-by-query
        // that follow.
        es("POST", "/" + index + "/_refresh", null);
    }

    @ParameterizedTest
    @EnumSource(names = {"HTTP_CLIENT", "REST_CLIENT"})
    void createsAnIndexWithItsConfigOnceAndChecksItExists(EsOprationTypeEnum mode) throws Exception {
        String name = "created_" + mode.name().toLowerCase();
        // Deleting first, with 404 ignored, makes the first existence check false on every run.
        es("DELETE", "/" + name, null);
        // indexParamJson is an object holding settings and mappings, and the asserts below read
        // both back from the created index.
        Index index = dto(Index.class, "{'name':'" + name + "','indexParamJson':{'settings':{'number_of_replicas':0},"
                + "'mappings':{'properties':{'code':{'type':'keyword'}}}}}");
        assertFalse(processor(mode).checkIndexExists(index));

        assertTrue(processor(mode).indexCreate(index));
        assertTrue(processor(mode).checkIndexExists(index));
        JSONObject created = es("GET", "/" + name, null).getJSONObject(name);
        assertEquals("keyword", created.getJSONObject("mappings").getJSONObject("properties").getJSONObject("code").get("type"));
        // Elasticsearch reports setting values as strings, hence "0" rather than 0.
        assertEquals("0", created.getJSONObject("settings").getJSONObject("index").get("number_of_replicas"));

        // The second create uses the string field indexParam and must fail with the Status message
        // for an existing index rather than with Elasticsearch's own error text.
        Index plain = dto(Index.class, "{'name':'" + name + "','indexParam':'{}'}");
        BusinessException e = assertThrows(BusinessException.class, () -> processor(mode).indexCreate(plain));
        assertEquals(Status.INDEX_ALREADY_EXISTS.getMsg(), e.getMessage());
    }

    @ParameterizedTest
    @EnumSource(names = {"HTTP_CLIENT", "REST_CLIENT"})
    void insertsDocumentsWithRoutingAndPipeline(EsOprationTypeEnum mode) throws Exception {
        String index = index(mode);
        // The pipeline sets tagged to yes on each document it processes, so finding that field
        // proves the pipeline name was sent.
        es("PUT", "/_ingest/pipeline/tag_pipeline", "{'processors':[{'set':{'field':'tagged','value':'yes'}}]}");
        // attachment carries the pipeline name, and dataJsonMap holds the documents as objects.
        DocInsert docs = dto(DocInsert.class, "{'index':'" + index + "','routing':'r','attachment':'tag_pipeline',"
                + "'dataJsonMap':{'1':{'name':'one'},'2':{'name':'two'}}}");
        assertTrue(processor(mode).docBatchInsert(docs));
        // Document 3 goes through the helper's string-valued dataMap path, without a pipeline.
        insert(mode, index, "{'3':'{\\'name\\':\\'three\\'}'}");

        JSONObject one = doc(index, "1");
        // _routing in the GET response confirms the document was stored under routing r.
        assertEquals("r", one.get("_routing"));
        assertEquals("one", one.getJSONObject("_source").get("name"));
        assertEquals("yes", one.getJSONObject("_source").get("tagged"));
        assertEquals("two", doc(index, "2").getJSONObject("_source").get("name"));
        assertEquals("three", doc(index, "3").getJSONObject("_source").get("name"));
    }

    @ParameterizedTest
    @EnumSource(names = {"HTTP_CLIENT", "REST_CLIENT"})
    void deletesDocumentsByIdAndByQuery(EsOprationTypeEnum mode) throws Exception {
        String index = index(mode);
        insert(mode, index, "{'1':'{\\'n\\':1}','2':'{\\'n\\':2}','3':'{\\'n\\':3}'}");

        // Deletes by id with routing r; without it, the required routing would reject the request.
        assertTrue(processor(mode).docBatchDeleteById(dto(DocDelete.class, "{'index':'" + index + "','routing':'r','dataList':['1']}")));
        assertFalse(doc(index, "1").getBoolean("found"));
        // Matches only the document with n equal to 2, and document 3 remaining shows nothing else
        // was removed.
        assertTrue(processor(mode).docDeleteByQuery(dto(DocQuery.class,
                "{'index':'" + index + "','param':'{\\'query\\':{\\'term\\':{\\'n\\':2}}}'}")));
        assertFalse(doc(index, "2").getBoolean("found"));
        assertTrue(doc(index, "3").getBoolean("found"));
    }

    @ParameterizedTest
    @EnumSource(names = {"HTTP_CLIENT", "REST_CLIENT"})
    void searchesWithTheParamStringBeforeTheJsonParam(EsOprationTypeEnum mode) throws Exception {
        String index = index(mode);
        insert(mode, index, "{'1':'{\\'n\\':1}','2':'{\\'n\\':2}'}");

        // Both param and jsonParam are given, and a single hit shows that the param string wins
        // over the match_all in jsonParam.
        Object byParam = processor(mode).query(dto(DocQuery.class, "{'index':'" + index + "',"
                + "'param':'{\\'query\\':{\\'term\\':{\\'n\\':1}}}','jsonParam':{'query':{'match_all':{}}}}"));
        assertEquals(1, ((JSONObject) byParam).getJSONObject("hits").getJSONArray("hits").size());
        // With only jsonParam, match_all returns both documents.
        Object byJson = processor(mode).query(dto(DocQuery.class, "{'index':'" + index + "','jsonParam':{'query':{'match_all':{}}}}"));
        assertEquals(2, ((JSONObject) byJson).getJSONObject("hits").getJSONArray("hits").size());

        // nothing is not a query type, so Elasticsearch rejects it, and in either mode the
        // processor reports its own fixed message.
        DocQuery bad = dto(DocQuery.class, "{'index':'" + index + "','param':'{\\'query\\':{\\'nothing\\':{}}}'}");
        assertEquals("query es error !", assertThrows(BusinessException.class, () -> processor(mode).query(bad)).getMessage());
    }

    @ParameterizedTest
    @EnumSource(names = {"HTTP_CLIENT", "REST_CLIENT"})
    void updatesTheGivenFieldsOfEachIdAndKeepsTheOthers(EsOprationTypeEnum mode) throws Exception {
        String index = index(mode);
        insert(mode, index, "{'1':'{\\'a\\':1,\\'b\\':\\'x\\'}','2':'{\\'a\\':2,\\'b\\':\\'x\\'}','3':'{\\'a\\':3,\\'b\\':\\'x\\'}'}");

        // dataMap here lists the fields to set, and they are applied to every id in idList.
        assertTrue(processor(mode).docUpdateById(dto(DocUpdate.class,
                "{'index':'" + index + "','routing':'r','idList':['1','2'],'dataMap':{'b':'y'}}")));
        JSONObject one = doc(index, "1").getJSONObject("_source");
        // Field a keeps its value, so the update merges into the source rather than replacing it.
        assertEquals(1, one.get("a"));
        assertEquals("y", one.get("b"));
        assertEquals("y", doc(index, "2").getJSONObject("_source").get("b"));
        // Document 3 is not in idList and keeps x.
        assertEquals("x", doc(index, "3").getJSONObject("_source").get("b"));
    }

    @ParameterizedTest
    @EnumSource(names = {"HTTP_CLIENT", "REST_CLIENT"})
    void emptyDataSendsNoRequest(EsOprationTypeEnum mode) throws Exception {
        // This index is never created. A bulk insert that reached Elasticsearch would normally
        // create it, so the final 404 shows that no request was sent.
        String index = "never_created_" + mode.name().toLowerCase();
        assertTrue(processor(mode).docBatchInsert(dto(DocInsert.class, "{'index':'" + index + "','dataMap':{}}")));
        assertTrue(processor(mode).docBatchDeleteById(dto(DocDelete.class, "{'index':'" + index + "','dataList':[]}")));
        assertTrue(processor(mode).docUpdateById(dto(DocUpdate.class, "{'index':'" + index + "','idList':[]}")));
        // The es helper returns the 404 body instead of throwing, so its status can be compared.
        assertEquals(404, es("GET", "/" + index, null).get("status"));
    }
}
