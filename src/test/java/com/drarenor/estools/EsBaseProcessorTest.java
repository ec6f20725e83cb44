/*
 * Exercises the partial list-field update and the column and mapping helpers through the
 * REST_CLIENT processor from EsProcessorFactory. The results are read back with raw requests.
 */
package com.drarenor.estools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.drarenor.estools.common.processor.EsBaseProcessor;
import com.drarenor.estools.common.processor.parse.EsProcessorFactory;
import com.drarenor.estools.dto.EsDocUpdateById;
import com.drarenor.estools.enums.AnalysisSourceType;
import com.drarenor.estools.enums.EsFieldOpType;
import com.drarenor.estools.enums.EsOprationTypeEnum;
import com.drarenor.estools.utils.ElasticRestClientUtils;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Jobs 10 to 12, which both processors take from their base class.
 */
class EsBaseProcessorTest extends EsTestSupport {

    private EsBaseProcessor processor() {
        return EsProcessorFactory.getEsProcessorParse(EsOprationTypeEnum.REST_CLIENT);
    }

    /**
     * Builds an update for document t1 in index partial, so every call in the test below changes
     * that same document.
     */
    private void change(EsFieldOpType opType, AnalysisSourceType sourceType, Integer... ids) {
        EsDocUpdateById dto = new EsDocUpdateById();
        dto.setIndex("partial");
        dto.setId("t1");
        dto.setOpType(opType);
        dto.setSourceType(sourceType);
        dto.setTargetId(Arrays.asList(ids));
        processor().partialUpdateByQuery(dto);
    }

    private JSONObject source() throws Exception {
        // Reads only the stored source of t1, since the assertions check field values.
        return es("GET", "/partial/_doc/t1", null).getJSONObject("_source");
    }

    @Test
    void addsAndRemovesValuesOfTheListFieldAndUpsertsAMissingDocument() throws Exception {
        // Starts from an empty index, so the first add has to create the document.
        recreate("partial", null);
        change(EsFieldOpType.OP_ADD_BATCH, AnalysisSourceType.DAAS_API, 1, 2);
        assertEquals(Arrays.asList(1, 2), source().getJSONArray("daasApi"));
        // dsWorkflow was never touched yet comes back as an empty array, so creating the document
        // sets both list fields.
        assertEquals(0, source().getJSONArray("dsWorkflow").size());

        // Adding 2 again still gives [1, 2, 3], so values already present are not duplicated.
        // Adding to dsWorkflow leaves daasApi alone.
        change(EsFieldOpType.OP_ADD_BATCH, AnalysisSourceType.DAAS_API, 2, 3);
        change(EsFieldOpType.OP_ADD_BATCH, AnalysisSourceType.DS_WORKFLOW, 7);
        assertEquals(Arrays.asList(1, 2, 3), source().getJSONArray("daasApi"));
        assertEquals(Arrays.asList(7), source().getJSONArray("dsWorkflow"));

        // Removing 1 and 3 from [1, 2, 3] leaves [2].
        change(EsFieldOpType.OP_DEL_BATCH, AnalysisSourceType.DAAS_API, 1, 3);
        assertEquals(Arrays.asList(2), source().getJSONArray("daasApi"));

        // A fresh index again, now adding to dsWorkflow first. This shows the other field is
        // created empty whichever field is added first.
        recreate("partial", null);
        change(EsFieldOpType.OP_ADD_BATCH, AnalysisSourceType.DS_WORKFLOW, 5);
        assertEquals(Arrays.asList(5), source().getJSONArray("dsWorkflow"));
        assertEquals(0, source().getJSONArray("daasApi").size());
    }

    @Test
    void addsAKeywordColumnAndReadsTheMapping() throws Exception {
        recreate("columns", null);
        // The column is added through the given high-level client and is expected back as a
        // keyword field.
        processor().alterIndexAddColumn("columns", "code", restHighLevelClient);

        String mapping = ElasticRestClientUtils.getRes(processor().getIndexMapping("columns"));
        assertEquals("keyword", JSONObject.parseObject(mapping).getJSONObject("columns").getJSONObject("mappings")
                .getJSONObject("properties").getJSONObject("code").get("type"));
        // The generic executeHttp route to the same _mapping endpoint must show the keyword type
        // too.
        assertTrue(ElasticRestClientUtils.getRes(processor().executeHttp("", "GET", "columns", "_mapping", null)).contains("keyword"));
    }
}
