/*
 * Holds a batch of documents to insert, keyed by document _id, given either as JSON strings in
 * dataMap or as JSON objects in dataJsonMap. The JSON creator fills the fields and then runs init,
 * which defaults a missing type to _doc, derives dataMap from dataJsonMap when needed, and reads
 * the configured operation mode for the index.
 */
package com.drarenor.estools.dto;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.drarenor.estools.utils.CollectionsUtils;
import com.drarenor.estools.utils.ElasticRestClientUtils;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.springframework.util.CollectionUtils;

/**
 * Description:
 *    文档批量创建/更新bean对象
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class DocInsert extends DocOperationBase {
    /**
     * 数据端主键
     * String key:_id
     */
    private Map<String, String> dataMap;

    /**
     * 数据端主键
     * String key:_id
     */
    private Map<String, JSONObject> dataJsonMap;

    private String attachment;
    /**
     * The no-arg constructor does not run init, so objects built that way keep a null type and get
     * no derived dataMap.
     */
    @JsonCreator
    public DocInsert(String index, String type, Map<String, String> dataMap, Map<String, JSONObject> dataJsonMap) {
        this.index = index;
        this.type = type;
        this.dataMap = dataMap;
        this.dataJsonMap = dataJsonMap;
        init();
    }
    private void init(){
        this.type = Optional.ofNullable(this.type).orElse("_doc");
        Optional.ofNullable(this.dataJsonMap).filter(CollectionsUtils::notEmpty).ifPresent(s->{
            //如果dataMap为空，则使用dataJsonMap赋值
            if(CollectionUtils.isEmpty(this.dataMap)){
                Map<String, String> map = new HashMap<>();
                this.dataJsonMap.forEach((i, j) -> {
                    map.put(i, JSONUtil.toJsonStr(j));
                });
                this.dataMap=map;
            }
        });
        setEsOprationTypeEnum(ElasticRestClientUtils.readConfigEsOpMode(index));

    }
}
