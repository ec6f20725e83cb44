/*
 * Holds the connection settings for Elasticsearch: the address list, the user name and the
 * password.
 */
package com.drarenor.estools.datasource;

import lombok.Data;

/**
 * Description:
 *    es连接信息，address为逗号分隔的host:port列表
 */
@Data
public class ElasticSearchDatasource {

    private String address;

    private String user;

    private String password;
}
