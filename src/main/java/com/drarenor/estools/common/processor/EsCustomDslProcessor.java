/*
 * Implements every processor operation as a stub that returns null without contacting the cluster,
 * so only the concrete helpers inherited from EsBaseProcessor do real work. The property condition
 * applies only when the class is registered as a bean.
 */
package com.drarenor.estools.common.processor;

import com.drarenor.estools.dto.DocDelete;
import com.drarenor.estools.dto.DocInsert;
import com.drarenor.estools.dto.DocQuery;
import com.drarenor.estools.dto.DocUpdate;
import com.drarenor.estools.dto.Index;

import java.io.IOException;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * 自定义dsl语法
 */
@ConditionalOnProperty(name = "default.elastic.enable", havingValue = "true")
public class EsCustomDslProcessor extends EsBaseProcessor {

    /**
     * Returning null from a Boolean method means a caller that unboxes the result gets a
     * NullPointerException.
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
