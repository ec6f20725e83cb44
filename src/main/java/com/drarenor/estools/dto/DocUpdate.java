/*
 * Describes an update of documents chosen by _id, with the ids in idList and the new content in
 * dataMap keyed by _id.
 */
package com.drarenor.estools.dto;

import com.drarenor.estools.utils.ElasticRestClientUtils;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Description:
 *    文档按照主键修改，例如id:"1"
 */
@Data
public class DocUpdate extends DocOperationBase {

    /**
     * 待更新数据主键ID列表
     */
    private List<String> idList;

    /**
     * 数据端主键
     * String key:_id
     */
    private Map<String, String> dataMap;

    /**
     * Only this JSON creator reads the operation mode for the index. Neither public constructor
     * calls setEsOprationTypeEnum, and neither sets index or type.
     */
    @JsonCreator
    private DocUpdate(String index, String type, String param, List<String> idList, Map<String, String> dataMap, String routing) {
        this.index = index;
        this.type = type;
        this.param = param;
        this.idList = idList;
        this.dataMap = dataMap;
        this.routing = routing;
        setEsOprationTypeEnum(ElasticRestClientUtils.readConfigEsOpMode(this.index));
    }

    public DocUpdate() {
    }

    public DocUpdate(List<String> idList, Map<String, String> dataMap) {
        this.idList = idList;
        this.dataMap = dataMap;
    }

}
