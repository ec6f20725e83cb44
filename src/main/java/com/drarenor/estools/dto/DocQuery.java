/*
 * Carries a document query for an index, with its parameters as a plain string, a JSON string or a
 * JSON object.
 */
package com.drarenor.estools.dto;

import com.alibaba.fastjson.JSONObject;
import com.drarenor.estools.utils.ElasticRestClientUtils;
import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class DocQuery extends DocOperationBase {

    /**
     * 操作类型
     */
    private Integer opType;

    /**
     * json字符串参数
     */
    private String json;

    /**
     * json对象参数
     */
    private JSONObject jsonParam;
    /**
     * The operation mode is read from configuration for the index; unlike DocInsert, type is not
     * defaulted, so it stays null when absent.
     */
    @JsonCreator
    private DocQuery(String index, String type, String param, String json, JSONObject jsonParam){
        this.index = index;
        this.type = type;
        this.param = param;
        this.json = json;
        this.jsonParam = jsonParam;
        setEsOprationTypeEnum(ElasticRestClientUtils.readConfigEsOpMode(this.index));
    }
}
