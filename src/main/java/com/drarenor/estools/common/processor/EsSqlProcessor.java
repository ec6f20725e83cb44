/*
 * Processor that the annotation ties to the property default.elastic.enable being "true". It
 * overrides each EsBaseProcessor operation, and every override returns null without reading its
 * argument.
 */
package com.drarenor.estools.common.processor;

import com.drarenor.estools.dto.DocDelete;
import com.drarenor.estools.dto.DocInsert;
import com.drarenor.estools.dto.DocQuery;
import com.drarenor.estools.dto.DocUpdate;
import com.drarenor.estools.dto.Index;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * Description:
 *    ES SQL处理器
 */
@ConditionalOnProperty(name = "default.elastic.enable", havingValue = "true")
public class EsSqlProcessor extends EsBaseProcessor {
    private static final Logger log = LoggerFactory.getLogger(EsSqlProcessor.class);

    /**
     * Null comes back for every Boolean result here, so a caller that unboxes it, for example in
     * an if test, gets a NullPointerException.
     */
    @Override
    public Boolean indexCreate(Index index) {
        return null;
    }

    @Override
    public Boolean checkIndexExists(Index index) throws IOException {
        return null;
    }

    @Override
    public Boolean docBatchInsert(DocInsert docs) throws Exception {

        return null;
    }

    @Override
    public Boolean docBatchDeleteById(DocDelete docs) {
        return null;
    }

    @Override
    public Boolean docDeleteByQuery(DocQuery docQuery) {
        return null;
    }

    @Override
    public Object query(DocQuery docQuery) {
        return null;
    }

    @Override
    public Boolean docUpdateById(DocUpdate docUpdate) throws Exception {
        return null;
    }
}
