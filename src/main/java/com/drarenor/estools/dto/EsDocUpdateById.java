/*
 * Describes adding values to, or removing them from, one list field of one document. sourceType
 * chooses the field and opType chooses the action.
 */
package com.drarenor.estools.dto;

import com.drarenor.estools.enums.AnalysisSourceType;
import com.drarenor.estools.enums.EsFieldOpType;

import java.util.List;

import lombok.Data;

/**
 * Description:
 *    按主键增删文档中列表字段的值
 */
@Data
public class EsDocUpdateById {

    private String index;

    private String id;

    /**
     * 其desc为被修改的字段名
     */
    private AnalysisSourceType sourceType;

    private EsFieldOpType opType;

    private List<Integer> targetId;
}
