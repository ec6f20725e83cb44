/*
 * Request for deleting documents by id. Its creator constructor also resolves, from the index
 * name, which client mode will handle it.
 */
package com.drarenor.estools.dto;

import com.drarenor.estools.utils.ElasticRestClientUtils;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Description:
 *    文档按照主键删除
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DocDelete extends DocOperationBase {

    /**
     * 待删除数据主键ID列表
     */
    private List<String> dataList;

    @JsonCreator
    private DocDelete(String index, String type, String param, List<String> dataList, String routing) {
        this.index = index;
        this.type = type;
        this.param = param;
        this.dataList = dataList;
        this.routing = routing;
        // This call must stay after index is assigned, since the mode is looked up from it; a
        // blank index gives a null mode.
        setEsOprationTypeEnum(ElasticRestClientUtils.readConfigEsOpMode(this.index));
    }
}
