/*
 * Checks that BusinessException messages for a Status follow the locale in LocaleContextHolder.
 * Also checks the lookup helpers of several enums, which find a constant by name, by code or by a
 * string other than the constant name.
 */
package com.drarenor.estools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drarenor.estools.enums.AnalysisSourceType;
import com.drarenor.estools.enums.DbType;
import com.drarenor.estools.enums.EsFieldOpType;
import com.drarenor.estools.enums.EsOprationTypeEnum;
import com.drarenor.estools.enums.Status;
import com.drarenor.estools.exceptions.BusinessException;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.i18n.LocaleContextHolder;

class StatusTest {

    /**
     * The locale set by a test is held by LocaleContextHolder, so it is reset after each test so
     * that it does not carry into the next one.
     */
    @AfterEach
    void resetLocale() {
        LocaleContextHolder.resetLocaleContext();
    }

    @Test
    void messagesFollowTheLanguageOfTheLocale() {
        LocaleContextHolder.setLocale(Locale.TRADITIONAL_CHINESE);
        assertEquals("文档已经存在!", new BusinessException(Status.INDEX_ALREADY_EXISTS).getMessage());
        LocaleContextHolder.setLocale(Locale.UK);
        assertEquals("index already exists !", new BusinessException(Status.INDEX_ALREADY_EXISTS).getMessage());
    }

    @Test
    void enumLookups() {
        assertEquals(EsOprationTypeEnum.HTTP_CLIENT, EsOprationTypeEnum.of("HTTP_CLIENT"));
        assertEquals(EsOprationTypeEnum.JAVA_API, EsOprationTypeEnum.of(2));
        assertEquals(5, EsOprationTypeEnum.code("CUSTOM_DSL_DIRECT"));
        // A null key gives null rather than an exception.
        assertNull(EsOprationTypeEnum.of(null));
        // The lookup string dsWorkflow differs from the constant name DS_WORKFLOW.
        assertEquals(AnalysisSourceType.DS_WORKFLOW, AnalysisSourceType.of("dsWorkflow"));
        assertEquals(1, AnalysisSourceType.code("DAAS_API"));
        assertNull(AnalysisSourceType.of(3));
        assertEquals(2, EsFieldOpType.code("OP_ADD_BATCH"));
        assertNull(EsFieldOpType.of(3));
        // The code -1 maps to STANDARD.
        assertEquals(DbType.STANDARD, DbType.of(-1));
        assertEquals(DbType.STANDARD, DbType.indexOf(13));
        // indexOf(13) gives STANDARD while of(13) gives null, so the two methods use different
        // keys.
        assertNull(DbType.of(13));
    }
}
