/*
 * Defines the unified response codes and bilingual messages for the data service. Each constant
 * pairs a numeric code with an English and a simplified-Chinese text, and getMsg picks one per
 * request from the current Spring locale. Codes run from HTTP-style values (200, 400, 401, 504)
 * through 9000 and 9999 to business codes from 10000 up, and no two constants share a code.
 * Messages containing {0} are returned with the placeholder unfilled, so callers using PARAM_ERROR
 * or INTERNAL_SERVER_ERROR_ARGS must substitute the argument themselves.
 */
package com.drarenor.estools.enums;

import java.util.Locale;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 描述：数据服务统一请求返回code、msg
 **/
public enum Status {

    /**
     * 操作成功
     */
    SUCCESS(200, "success", "成功"),

    /**
     * 请求参数异常
     */
    PARAM_ERROR(400, "param error: {0} ", "参数异常: {0}"),

    /**
     * 权限认证失败
     */
    AUTHENTICATION_FAIL(401, "authentication fail !", "权限认证失败!"),
    /**
     * 请检查你选择的数据源
     */
    DATA_SOURCE_CONNECTION_ERROR(504, "data source connection error ", "数据源连接异常"),
    /**
     * 发送HTTP请求异常
     */
    SEND_HTTP_REQUEST_ERROR(9000, "send http request error ", "发送HTTP请求异常"),
    /**
     * 请检查你选择的数据源
     */
    GET_CONNECTION_ERROR(9999, "get jdbc connection error ! ", "获取连接异常"),

    /**
     * 未知异常(服务端异常)
     */
    INTERNAL_SERVER_ERROR_ARGS(10000, "Internal Server Error: {0}", "服务端异常: {0}"),
    /**
     * 查询表血缘失败
     */
    QUERY_TABLE_LINEAGE_ERROR(10001, "query table lineage!", "查询表血缘关系失败!"),
    /**
     * 查询数据库存储失败
     */
    QUERY_DB_STORAGE_ERROR(10002, "query db storage error!", "查询数据库存储失败!"),
    /**
     * 新增数据库存储失败
     */
    ADD_DB_STORAGE_ERROR(10003, "add db storage error!", "新增数据库存储失败!"),
    /**
     * 查询atlas guid失败
     */
    QUERY_ATLAS_GUID_ERROR(10004, "quer atlas guid error!", "查询atlas guid 失败!"),
    /**
     * 查询atlas guid失败，存在多条
     */
    QUERY_ATLAS_GUID_NON_UNIQUE(10005, "quer atlas guid error cause not unique!", "查询atlas guid 失败,存在多条!"),
    /**
     * 查询表分区信息失败
     */
    QUERY_TABLE_PARTITION_ERROR(10006, "query table partition error!", "查询表分区信息失败!"),
    /**
     * 查询表分区变更日志失败
     */
    QUERY_TABLE_PARTITION_LOG_ERROR(10007, "query table partition log error!", "查询表分区变更日志失败!"),
    /**
     * 新增表分区变更日志失败
     */
    ADD_TABLE_PARTITION_LOG_ERROR(10008, "add table partition log error!", "新增表分区变更日志失败!"),
    /**
     * api 或工作流统计失败
     */
    STATISTICS_API_OR_WORKFLOW_ERROR_OP(10009, "statistics api or workflow error", "api 或工作流统计失败"),
    /**
     * 表编码为空
     */
    TABLE_CODE_IS_NULL(10010, "table code is null", "表编码为空"),
    /**
     * 表id为空
     */
    TABLE_ID_IS_NULL(10011, "table id is null", "表唯一id 为空"),

    /**
     * 文档已存在
     */
    INDEX_ALREADY_EXISTS(10025, "index already exists !", "文档已经存在!"),

    /**
     * 查询数据总览数据总量失败
     */
    QUERY_DATA_OVERVIEW(10026, "query data overview info error!", "查询数据总览数据总量失败!"),

    /**
     * 查询表存储top10失败
     */
    QUERY_TABLE_STORAGE_TOP_TEN(10027, "query table storage top ten info error !", "查询表存储top10失败!"),
    /**
     * 修改标签失败
     */
    UPDATE_TAG_ERROR(10028, "update tag error !", "修改标签失败!"),

    /**
     * 检索es失败
     */
    QUERY_ELASTICSEARCH(10029, "query es error !", "检索es失败!"),

    /**
     * 插入es失败
     */
    SAVE_ELASTICSEARCH(10030, "save es error !", "插入es失败!"),

    /**
     * 插入metaTableInfo失败
     */
    SAVE_META_TABLE_INFO(10031, "save metaTableInfo error !", "插入metaTableInfo失败!"),
    /**
     * 批量查询atlas guid失败
     */
    QUERY_ATLAS_GUID_BULK_ERROR(10032, "query atlas guid bulk error!", "批量查询atlas guid 失败!"),

    /**
     * 查询api接口数据 失败
     */
    QUERY_API_CENSUS_ERROR(10033, "query api census error!", "批量获取api数据失败!"),

    /**
     * 查询工作流清单失败
     */
    QUERY_WORKFLOW_CENSUS_ERROR(10034, "query workflow census error!", "批量获取工作流数据失败!"),

    /**
     * jdbc 数据源连接失败
     */
    QUERY_JDBC_CONNECTION_ERROR(10035, "query jdbc connection error!", "jdbc数据源连接失败!"),

    /**
     * 参数 guid 为空!
     */
    PARAM_GUID_IS_NULL(10036, "param guid is null!", "参数 guid 为空!"),

    /**
     * 参数 guid 不正确!
     */
    PARAM_GUID_INCORRECT(10037, "param guid incorrect!", "参数 guid 不正确!"),

    /**
     * 数据导出失败
     */
    DATA_EXPORT_ERROR(10038, "data export error!", "数据导出失败!"),

    /**
     * 数据预览失败
     */
    QUERY_DATA_INFO_ERROR(10039, "query data info error!", "查询数据预览失败!"),

    /**
     * 批量插入表访问日志失败
     */
    SAVE_BATCH_META_ACCESS_LOG(10040, "save batch meta access log error!", "批量插入表访问日志失败!"),

    /**
     * 根据access token查询jwt token 为空!
     */
    QUERY_BY_ACCESS_TOKEN_IS(20001, "query by access token is null!", "根据accesstoken查询jwttoken 为空!"),

    /**
     * 根据access token查询jwt token 为空!
     */
    QUERY_BY_ACCESS_TOKEN(30001, "query by access token is null!", "根据accesstoken查询jwttoken 为空!"),

    /**
     * 根据access token查询jwt token 为空!
     */
    QUERY_TOKEN_IS_NULL(100000, "query by access token is null!", "根据accesstoken查询jwttoken 为空!"),

    /**
     * This semicolon closes the constant list. New constants go above it, and each needs a code
     * that no other constant uses.
     */
    ;

    /**
     * Argument order is code, English text, Chinese text; swapping the two strings would make
     * getMsg answer each locale in the other language.
     */
    Status(int code, String enMsg, String zhMsg) {
        this.code = code;
        this.enMsg = enMsg;
        this.zhMsg = zhMsg;
    }

    /**
     * 返回码
     */
    private final int code;

    /**
     * 返回信息
     */
    private final String enMsg;

    /**
     * Chinese counterpart of enMsg, returned only when the current locale's language is Chinese.
     */
    private final String zhMsg;

    /**
     * The numeric code is the only field that tells apart constants such as
     * QUERY_BY_ACCESS_TOKEN_IS and QUERY_TOKEN_IS_NULL, whose messages are identical.
     */
    public int getCode() {
        return code;
    }

    /**
     * Chooses the message text for the locale that LocaleContextHolder binds to the current
     * thread, which falls back to the JVM default when none is set.
     */
    public String getMsg() {
        // Only the language part is compared, so zh_CN and zh_TW both get zhMsg; for example,
        // SUCCESS yields 成功 under zh_CN and success under en_US.
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(LocaleContextHolder.getLocale().getLanguage())) {
            return zhMsg;
        }
        // Every other language falls back to enMsg.
        return enMsg;
    }
}
