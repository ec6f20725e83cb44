/*
 * Names an index and carries the settings and mappings JSON that HttpIndicesClient sends when
 * creating it.
 */
package com.drarenor.estools.common.esclient.request;

import lombok.Getter;
import lombok.Setter;

/**
 * Description:
 *    http方式的索引请求，indexParam为索引的配置信息
 */
@Getter
@Setter
public class HttpIndexRequest {

    private final String name;

    private String indexParam;

    public HttpIndexRequest(String name) {
        this.name = name;
    }
}
