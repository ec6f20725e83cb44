/*
 * Checks that the Spring context starts with the HTTP client pointed at the local server and with
 * the utility bean and both processor beans present. It then checks that request objects take
 * their mode and defaults from the index name when deserialized. Finally it checks that the
 * factory maps each mode, including null, to a processor.
 */
package com.drarenor.estools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drarenor.estools.common.SpringApplicationContext;
import com.drarenor.estools.common.esclient.HttpOprationEsClient;
import com.drarenor.estools.common.processor.EsHttpProcessor;
import com.drarenor.estools.common.processor.EsRestClientProcessor;
import com.drarenor.estools.common.processor.parse.EsProcessorFactory;
import com.drarenor.estools.dto.DocDelete;
import com.drarenor.estools.dto.DocInsert;
import com.drarenor.estools.dto.DocQuery;
import com.drarenor.estools.dto.DocUpdate;
import com.drarenor.estools.dto.Index;
import com.drarenor.estools.enums.EsOprationTypeEnum;
import com.drarenor.estools.utils.ElasticRestClientUtils;

import org.junit.jupiter.api.Test;

class EsToolsApplicationTest extends EsTestSupport {

    @Test
    void startsWithBothProcessorsAndTheHttpClientOnTheLocalServer() {
        assertEquals("http://127.0.0.1:9200", SpringApplicationContext.getBean(HttpOprationEsClient.class).getHttpUrl());
        // getBean throws when no bean of the type exists, so these lookups alone assert that the
        // beans are present.
        SpringApplicationContext.getBean(ElasticRestClientUtils.class);
        SpringApplicationContext.getBean(EsRestClientProcessor.class);
        SpringApplicationContext.getBean(EsHttpProcessor.class);
    }

    @Test
    void requestObjectsCarryTheModeOfTheirIndexAndTheFactoryPicksItsProcessor() throws Exception {
        // Type defaults to _doc, and each dataJsonMap object is turned into a JSON string in
        // dataMap.
        DocInsert insert = dto(DocInsert.class, "{'index':'lmc_eventlog','dataJsonMap':{'1':{'a':1}}}");
        assertEquals(EsOprationTypeEnum.HTTP_CLIENT, insert.getEsOprationTypeEnum());
        assertEquals("_doc", insert.getType());
        assertEquals("{\"a\":1}", insert.getDataMap().get("1"));
        // dmc_index and alias_lmc_devlog also resolve to HTTP_CLIENT, while orders resolves to
        // REST_CLIENT.
        assertEquals(EsOprationTypeEnum.HTTP_CLIENT, dto(DocQuery.class, "{'index':'dmc_index'}").getEsOprationTypeEnum());
        assertEquals(EsOprationTypeEnum.HTTP_CLIENT, dto(DocUpdate.class, "{'index':'alias_lmc_devlog'}").getEsOprationTypeEnum());
        assertEquals(EsOprationTypeEnum.REST_CLIENT, dto(DocDelete.class, "{'index':'orders'}").getEsOprationTypeEnum());
        Index index = dto(Index.class, "{'name':'orders','indexParamJson':{'settings':{}}}");
        assertEquals(EsOprationTypeEnum.REST_CLIENT, index.getEsOprationTypeEnum());
        // indexParamJson is serialized into the indexParam string.
        assertEquals("{\"settings\":{}}", index.getIndexParam());
        // A blank index name gives no mode at all.
        assertNull(ElasticRestClientUtils.readConfigEsOpMode(" "));

        assertEquals(EsRestClientProcessor.class, EsProcessorFactory.getEsProcessorParse(index.getEsOprationTypeEnum()).getClass());
        assertEquals(EsHttpProcessor.class, EsProcessorFactory.getEsProcessorParse(insert.getEsOprationTypeEnum()).getClass());
        // A null mode and ES_SQL_DIRECT both fall back to the HTTP processor. Among the cases
        // checked, only REST_CLIENT selects the REST processor.
        assertEquals(EsHttpProcessor.class, EsProcessorFactory.getEsProcessorParse(null).getClass());
        assertEquals(EsHttpProcessor.class, EsProcessorFactory.getEsProcessorParse(EsOprationTypeEnum.ES_SQL_DIRECT).getClass());
    }
}
