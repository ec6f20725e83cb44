/*
 * Builds two Elasticsearch clients from JSON connection strings, and registers them only when
 * default.elastic.enable is true. The high-level client parses a comma-separated host:port list
 * and supplies basic credentials for any auth scope. The HTTP operation client is filled directly
 * from the second JSON string, given a base URL made from its address and port, then linked to an
 * indices client that wraps it. The two beans share no state and each reads its own property.
 */
package com.drarenor.estools.common.configuration;

import com.drarenor.estools.common.Constants;
import com.drarenor.estools.common.esclient.HttpIndicesClient;
import com.drarenor.estools.common.esclient.HttpOprationEsClient;
import com.drarenor.estools.datasource.ElasticSearchDatasource;
import com.drarenor.estools.utils.JSONUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import lombok.Data;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.nio.client.HttpAsyncClientBuilder;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.elasticsearch.client.RestHighLevelClient;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(name = "default.elastic.enable", havingValue = "true")
@Data
public class ElasticSearchConfig {

    private Properties properties;

    /**
     * The address may list several host:port entries joined by commas. restHighLevelClient takes
     * each port from its address entry and ignores the separate port field.
     */
    @Value("${default.elastic.connection-param:{" +
            "\"address\":\"172.16.2.191:9200\"" +
            ",\"user\":\"elastic\"" +
            ",\"password\":\"<es-password>\"" +
            ",\"port\":\"9600\"" +
            ",\"httpBasicAccount\":\"Basic <es-credentials>\"" +
            "}}")
    private String connectionParam;

    /**
     * Here the address is a bare host, because httpOprationEsClient joins it with the separate
     * port.
     */
    @Value("${default.elastic.old-connection-param:{\"address\":\"172.16.2.191\",\"user\":\"elastic\",\"password\":\"<es-password>\",\"port\":\"9200\",\"httpBasicAccount\":\"Basic <es-credentials>\"}}")
    private String oldConnectionParam;

    @Bean
    public RestHighLevelClient restHighLevelClient() {
        ElasticSearchDatasource es = JSONUtils.parseObject(this.getConnectionParam(), ElasticSearchDatasource.class);
        // For "h1:9200,h2:9201" this gives two entries and two HttpHost objects. An entry without
        // a colon throws ArrayIndexOutOfBoundsException, and a non-numeric port throws
        // NumberFormatException, at startup.
        List<String> clusterHostList = Arrays.asList(es.getAddress().split(","));
        HttpHost[] httpHosts = new HttpHost[clusterHostList.size()];
        for (int i = 0; i < clusterHostList.size(); i++) {
            String clusterNode = clusterHostList.get(i);
            String[] hostArray = clusterNode.split(":");
            httpHosts[i] = new HttpHost(hostArray[0], Integer.parseInt(hostArray[1]));
        }
        final CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        // AuthScope.ANY offers the same user and password to every listed node.
        credentialsProvider.setCredentials(AuthScope.ANY,
                new UsernamePasswordCredentials(es.getUser(), es.getPassword()));
        return new RestHighLevelClient(RestClient.builder(
                httpHosts).
                setHttpClientConfigCallback(
                        new RestClientBuilder.HttpClientConfigCallback() {
                            @Override
                            public HttpAsyncClientBuilder customizeHttpClient(HttpAsyncClientBuilder httpClientBuilder) {
                                // The builder applies this callback when it creates its async
                                // client, so every low-level connection uses these credentials.
                                return httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider);
                            }
                        })
        );
    }

    @Bean
    public HttpOprationEsClient httpOprationEsClient() {

        HttpOprationEsClient httpOprationEsClient = JSONUtils.parseObject(this.getOldConnectionParam(), HttpOprationEsClient.class);
        httpOprationEsClient.setHttpUrl(String.format(Constants.ES_HTTP_URL,
                httpOprationEsClient.getAddress(), httpOprationEsClient.getPort()));
        // Assigned after httpUrl is set, so the indices client wraps an already configured
        // instance.
        httpOprationEsClient.setHttpIndicesClient(new HttpIndicesClient(httpOprationEsClient));
        return httpOprationEsClient;
    }
}
