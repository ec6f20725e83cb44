/*
 * Enumerates the supported data source kinds, each with a stored code, a lowercase name and a
 * broad category number. The @EnumValue mark tells MyBatis-Plus to persist and read the code field
 * for this enum rather than its name. Lookups exist by code and by declaration position, and both
 * return null when nothing matches.
 */
package com.drarenor.estools.enums;

import com.baomidou.mybatisplus.annotation.EnumValue;

import java.util.Arrays;

/**
 * 描述: 数据库类型
 **/
public enum DbType {

    /**
     * mysql
     */
    MYSQL(0, "mysql",1),
    /**
     * postgresql
     */
    POSTGRESQL(1, "postgresql",1),
    /**
     * hive
     */
    HIVE(2, "hive",4),
    /**
     * spark
     */
    SPARK(3, "spark",4),

    /**
     * clickhouse
     */
    CLICKHOUSE(4, "clickhouse",4),
    /**
     * oracle
     */
    ORACLE(5, "oracle",1),

    /**
     * sqlserver
     */
    SQLSERVER(6, "sqlserver",1),

    /**
     * db2
     */
    DB2(7, "db2",1),

    /**
     * impala
     */
    IMPALA(8, "impala",4),

    /**
     * es
     */
    ES(9, "es",3),

    /**
     * starrocks
     */
    STARROCKS(10, "starrocks",4),

    /**
     * greenplum
     */
    GREENPLUM(11, "greenplum",1),

    /**
     * kafka
     */
    KAFKA(12, "kafka",2),

    /**
     * 其他
     */
    STANDARD(-1, "standard",0);

    /**
     * 数据库类型码
     */
    @EnumValue
    private final int code;

    /**
     * 说明
     */
    private final String desc;

    /**
     * 大类型 1关系型数据库，2 消息队列数据库，3 检索数据库，4 分析型数据库，0 其他
     */
    private final int type;

    DbType(final int code, final String desc, final int type) {
        this.code = code;
        this.desc = desc;
        this.type = type;
    }

    /**
     * Searches by the code field, so -1 resolves to STANDARD and 13 to nothing.
     */
    public static DbType of(final int code) {
        for (DbType ty : DbType.values()) {
            if (ty.getCode() == code) {
                return ty;
            }
        }
        return null;
    }

    /**
     * Matches declaration order, not code: index 0 is MYSQL, and STANDARD sits at 13 although its
     * code is -1. The Integer is unboxed for each comparison, so null must not be passed.
     */
    public static Enum<DbType> indexOf(final Integer index) {
        return Arrays.stream(DbType.values()).filter(i -> i.ordinal() == index).findAny().orElse(null);
    }

    public int getType() {
        return type;
    }
    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
