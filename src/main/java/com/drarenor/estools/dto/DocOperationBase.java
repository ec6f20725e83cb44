package com.drarenor.estools.dto;

import com.drarenor.estools.enums.EsOprationTypeEnum;

import lombok.Data;

/**
 * Description:
 *    文档操作公共参数
 */
@Data
public class DocOperationBase {

    /**
     * 索引名称
     */
    protected String index;

    /**
     * 索引类型
     */
    protected String type;

    /**
     * json字符串参数
     */
    protected String param;

    /**
     * 路由
     */
    protected String routing;

    /**
     * es操作方式
     */
    protected EsOprationTypeEnum esOprationTypeEnum;
}
