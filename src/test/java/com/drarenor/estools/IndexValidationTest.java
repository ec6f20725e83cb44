/*
 * Tests bean validation of the Index DTO and its static checkParam helper. Each case builds an
 * Index from single-quoted JSON through dto, runs the autowired Validator on it and compares the
 * set of violation messages.
 */
package com.drarenor.estools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarenor.estools.dto.Index;

import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class IndexValidationTest extends EsTestSupport {

    @Autowired
    private Validator validator;

    /**
     * Messages are collected into a set, so the assertions ignore order and repeated messages.
     */
    private Set<String> violations(String json) throws Exception {
        return validator.validate(dto(Index.class, json)).stream().map(ConstraintViolation::getMessage).collect(Collectors.toSet());
    }

    @Test
    void validatesTheNameAndTheTopKeysOfTheConfig() throws Exception {
        // Here the config comes as a string with escaped quotes, and its top keys settings and
        // aliases pass.
        assertEquals(Set.of(), violations("{'name':'a','indexParam':'{\\'settings\\':{},\\'aliases\\':{}}'}"));
        assertEquals(Set.of(), violations("{'name':'a','indexParamJson':{'mappings':{}}}"));
        assertEquals(Set.of("index name can not be null!"), violations("{'indexParamJson':{'settings':{}}}"));
        // alias is not aliases, so the config message appears.
        assertEquals(Set.of("indexParam 只能为索引的配置信息"), violations("{'name':'a','indexParamJson':{'settings':{},'alias':{}}}"));
        // An empty object breaks both rules.
        assertEquals(Set.of("index name can not be null!", "indexParam 只能为索引的配置信息"), violations("{}"));
    }

    @Test
    void checkParamTakesTheStringBeforeTheJsonObject() throws Exception {
        Index index = dto(Index.class, "{'indexParamJson':{'other':{}}}");
        assertTrue(Index.checkParam("{\"settings\":{}}", index.getIndexParamJson()));
        // A blank string gives false.
        assertFalse(Index.checkParam(" ", index.getIndexParamJson()));
        // An empty config string with no JSON object passes.
        assertTrue(Index.checkParam("{}", null));
    }
}
