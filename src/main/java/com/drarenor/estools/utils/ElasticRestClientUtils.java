/*
 * Spring bean, created only when default.elastic.enable is "true", that picks an Elasticsearch
 * operation mode per index, reads HTTP responses, builds highlight text from fragments and creates
 * bulk processors. The mode values come from configuration through instance setters into static
 * fields, so the static readConfigEsOpMode sees them only after Spring has built this bean; before
 * that each field is null. getBulkProcessor is an instance method because it reads the injected
 * batch limits, while the response and highlight helpers are static and share no state.
 */
package com.drarenor.estools.utils;

import cn.hutool.http.HttpStatus;

import com.drarenor.estools.enums.EsOprationTypeEnum;
import com.drarenor.estools.exceptions.BusinessException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.action.ActionListener;
import org.elasticsearch.action.bulk.BackoffPolicy;
import org.elasticsearch.action.bulk.BulkProcessor;
import org.elasticsearch.action.bulk.BulkRequest;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.Response;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.common.text.Text;
import org.elasticsearch.common.unit.ByteSizeUnit;
import org.elasticsearch.common.unit.ByteSizeValue;
import org.elasticsearch.core.TimeValue;
import org.elasticsearch.search.fetch.subphase.highlight.HighlightField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(name = "default.elastic.enable", havingValue = "true")
public class ElasticRestClientUtils {

    private final static Logger log = LoggerFactory.getLogger(ElasticRestClientUtils.class);


    /**
     * Read as megabytes by getBulkProcessor; with the default 5 a batch is flushed once its
     * requests reach 5 MB.
     */
    @Value("${default.elastic.insert.batch-size:5}")
    private Integer batchSize;

    /**
     * Action count that forces a flush; with the default 1000 the 1000th queued document triggers
     * a bulk request.
     */
    @Value("${default.elastic.insert.batch-record:1000}")
    private Integer batchRecord;

    /**
     * Static so that the static mode lookup can read it; it is written only by setLmcOpMode.
     */
    private static String lmcOpMode;

    private static String dmcOpMode;

    private static String opMode;

    /**
     * 读取配置es的操作方式
     */
    public static EsOprationTypeEnum readConfigEsOpMode(String index) {
        // A null or blank index yields null rather than the default mode, so callers must handle a
        // null result.
        if (StringUtils.isBlank(index)) {
            return null;
        }
        EsOprationTypeEnum esOprationTypeEnum = null;
        // The four log index names and their aliases use lmcOpMode, "dmc_index" uses dmcOpMode,
        // and any other name falls back to opMode; for example "alias_lmc_devlog" resolves through
        // lmcOpMode.
        switch (index) {
            case "lmc_eventlog":
            case "alias_lmc_eventlog":
            case "lmc_devlog":
            case "alias_lmc_devlog":
                esOprationTypeEnum = EsOprationTypeEnum.of(lmcOpMode);
                break;
            case "dmc_index":
                esOprationTypeEnum = EsOprationTypeEnum.of(dmcOpMode);
                break;
            default:
                esOprationTypeEnum = EsOprationTypeEnum.of(opMode);
                break;
        }
        return esOprationTypeEnum;
    }

    @Value("${default.elastic.lmc-op-mode:HTTP_CLIENT}")
    public void setLmcOpMode(String lmcOpMode) {
        ElasticRestClientUtils.lmcOpMode = lmcOpMode;
    }

    @Value("${default.elastic.dmc-op-mode:HTTP_CLIENT}")
    public void setDmcOpMode(String dmcOpMode) {
        ElasticRestClientUtils.dmcOpMode = dmcOpMode;
    }

    public static String getRes(Response response) throws IOException {
        String responseContent = "";
        // Only exactly 200 counts as success; any other status, including other 2xx codes, is
        // logged and raised as BusinessException, while a 200 with no entity returns "" after a
        // warning.
        if (response.getStatusLine().getStatusCode() == HttpStatus.HTTP_OK) {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                responseContent = EntityUtils.toString(entity, "UTF-8");
            } else {
                log.warn("http entity is null");
            }
        } else {
            log.error("error response : {}", response.toString());
            throw new BusinessException(" analysis res error !");
        }
        return responseContent;
    }

    /**
     * 获取高亮字段值 <span class="highlight-red" style="color:red">
     *
     * @param highlightField
     * @return
     */
    public static String getHighlightValue(HighlightField highlightField) {
        StringBuilder sb = new StringBuilder();
        // A null field gives "", and the fragments are joined with no separator, so fragments "a"
        // and "b" give "ab".
        if (highlightField == null) {
            return "";
        }
        Text[] fragments = highlightField.fragments();

        for (Text item : fragments
        ) {
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * 处理只有部分字段高亮的情况
     *
     * @param list
     * @param highlightField
     * @return
     */
    public static String handleArrayFieldHighlight(List<Object> list, HighlightField highlightField) {
        List<String> valueList = new ArrayList<>();
        // highlightField must not be null here, since its fragments are read before any check.
        Text[] fragments = highlightField.fragments();
        list.stream().forEach(item -> {
            // For each original value, a fragment matches when removing the exact red span open
            // tag and "</span>" leaves text equal to the value, so only String items can match; an
            // item "foo" with fragment <span class="highlight-red">foo</span> is replaced by that
            // fragment.
            List<Text> collect = Arrays.stream(fragments).filter(text -> item.equals(String.valueOf(text)
                    .replace("<span class=\"highlight-red\">", "").replace("</span>", ""))).collect(Collectors.toList());
            if (CollectionsUtils.notEmpty(collect)) {
                // Among several matching fragments the first is used; unmatched items are kept as
                // their plain value, and results are joined with single spaces, e.g. "foo" and
                // "bar" become "<span class="highlight-red">foo</span> bar".
                valueList.add(String.valueOf(collect.stream().findFirst().get()));
            } else {
                valueList.add(String.valueOf(item));
            }
        });
        return valueList.stream()
                .collect(Collectors.joining(" "));
    }

    public BulkProcessor getBulkProcessor(RestHighLevelClient client) {

        // beforeBulk and the first afterBulk only log; the Throwable variant handles a whole
        // request that failed and rethrows it as BusinessException from inside the callback.
        BulkProcessor.Listener listener = new BulkProcessor.Listener() {

            @Override
            public void beforeBulk(long executionId, BulkRequest request) {
                log.info("order id : {} ready to execute insert ,record size {} ", executionId, request.numberOfActions());
            }

            @Override
            public void afterBulk(long executionId, BulkRequest request, BulkResponse response) {
                // Partial failures of individual documents arrive here, not in the Throwable
                // callback, and are only logged.
                if (response.hasFailures()) {
                    log.error("Bulk {} executed with failures, response : {}", executionId, response.buildFailureMessage());
                } else {
                    log.info("order id : {} execute success ,{} records cost {} ms", executionId, request.numberOfActions(), response.getTook().getMillis());
                }
            }

            @Override
            public void afterBulk(long executionId, BulkRequest request, Throwable failure) {
                log.error("order id : {} execute failure ,record size : {} , e : {}", executionId, request.numberOfActions(), failure.getMessage());
                throw new BusinessException(failure.getMessage());
            }
        };

        // Each batch the processor assembles is sent asynchronously through the given client with
        // default request options, and its outcome is reported to the processor's listener.
        BiConsumer<BulkRequest, ActionListener<BulkResponse>> bulkConsumer =
                (request, bulkListener) -> client.bulkAsync(request, RequestOptions.DEFAULT, bulkListener);


        BulkProcessor.Builder builder = BulkProcessor.builder(bulkConsumer, listener, "");
        builder.setBulkActions(batchRecord);
        // Whichever limit is reached first, action count or byte size, flushes the batch.
        builder.setBulkSize(new ByteSizeValue(batchSize, ByteSizeUnit.MB));
        //超过指定的请求大小 或者超过指定的文档数量，都会强制flush；若达不到这个两个指定的指标，会每个2s 执行一次flush
        builder.setFlushInterval(TimeValue.timeValueSeconds(2));
        //值为1时 只允许1个并发请求执行（默认值）
        builder.setConcurrentRequests(1);
        // Rejected bulk requests are retried up to 3 times, with waits starting at 100 ms and
        // growing exponentially.
        builder.setBackoffPolicy(BackoffPolicy.exponentialBackoff(TimeValue.timeValueMillis(100), 3));
        // A new processor is built per call; the caller owns it and must close it so queued
        // documents are flushed.
        return builder.build();
    }

    /**
     * Unlike the two index-specific modes, which default to HTTP_CLIENT, the general mode defaults
     * to REST_CLIENT.
     */
    @Value("${default.elastic.op-mode:REST_CLIENT}")
    public void setOpMode(String opMode) {
        ElasticRestClientUtils.opMode = opMode;
    }
}
