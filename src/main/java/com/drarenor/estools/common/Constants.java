package com.drarenor.estools.common;

/**
 * Common constants used across packages
 *
 */
public interface Constants {

	/**
	 * postgresql driver
	 */
	String ORG_POSTGRESQL_DRIVER = "org.postgresql.Driver";

	/**
	 * MySQL driver
	 */
	String COM_MYSQL_JDBC_DRIVER = "com.mysql.jdbc.Driver";

	/**
	 * hive driver
	 */
	String ORG_APACHE_HIVE_JDBC_HIVE_DRIVER = "org.apache.hive.jdbc.HiveDriver";

	/**
	 * ClickHouse driver
	 */
	String COM_CLICKHOUSE_JDBC_DRIVER = "ru.yandex.clickhouse.ClickHouseDriver";

	/**
	 * Oracle driver
	 */
	String COM_ORACLE_JDBC_DRIVER = "oracle.jdbc.driver.OracleDriver";

	/**
	 * sqlserver driver
	 */
	String COM_SQLSERVER_JDBC_DRIVER = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

	/**
	 * DB2 driver
	 */
	String COM_DB2_JDBC_DRIVER = "com.ibm.db2.jcc.DB2Driver";

	/**
	 * ImpalaDB driver
	 */
	String COM_CLOUDERA_IMPALA_JDBC41_DRIVER = "com.cloudera.impala.jdbc41.Driver";

	/**
	 * connect impala params: ;mem_limit=
	 */
	String IMPALA_MEMORY_LIMIT = ";mem_limit=";

	/**
	 * connect impala params: ;AuthMech=0
	 */
	String IMPALA_NO_AUTH = ";AuthMech=0";

	/**
	 * connect impala params: ;AuthMech=3;UID=%s;PWD=%s
	 */
	String IMPALA_LDAP_AUTH = ";AuthMech=3;UID=%s;PWD=%s";


	/**
	 * connect impala params: ;AuthMech=3;UID=%s
	 */
	String IMPALA_USER_AUTH = ";AuthMech=3;UID=%s";

	/**
	 * org
	 */
	String CONSTANT_ORG = "org";

	/**
	 * app
	 */
	String CONSTANT_APP = "app";


	/**
	 * token
	 */
	String CONSTANT_TOKEN = "token";


	/**
	 * http request timeouts
	 */
	int HTTP_CONNECT_TIMEOUT = 60 * 1000;

	/**
	 * Same 60 * 1000 = 60000 as the connect timeout, which is one minute when read as
	 * milliseconds.
	 */
	int HTTP_CONNECTION_REQUEST_TIMEOUT = 60 * 1000;

	/**
	 * Also 60000; all three HTTP timeouts share one value, so change them together if they must
	 * stay equal.
	 */
	int SOCKET_TIMEOUT = 60 * 1000;

	/**
	 * http method post
	 */
	String HTTP_METHOD_POST = "POST";

	/**
	 * http method get
	 */
	String HTTP_METHOD_GET = "GET";

	/**
	 * utf-8
	 */
	String UTF_8 = "UTF-8";

	/**
	 * user name
	 */
	String CONSTANT_USER_NAME = "userName";

	/**
	 * user id
	 */
	String CONSTANT_USER_ID = "userId";

	/**
	 * user type
	 */
	String CONSTANT_USER_TYPE = "userType";

	/**
	 * atlas hive impala table type
	 */
	String CONSTANT_ATLAS_ENTITY_TYPE_HIVE_TABLE = "hive_table";

	/**
	 * atlas impala table type
	 */
	String CONSTANT_ATLAS_ENTITY_TYPE_HIVE_TABLE_DDL ="hive_table_ddl";


	/**
	 * atlas entity attr of  qualifiedname
	 */
	String CONSTANT_ATLAS_ENTITY_ATTR_QUALIFIEDNAME = "qualifiedName";

	/**
	 * null
	 */
	String CONSTANT_NULL = "null";

	/**
	 * partition columns of table
	 */
	String KEY_ATLAS_PARTITION_COLUMNS = "partitionKeys";

	/**
	 * name
	 */
	String KEY_NAME = "name";

	/**
	 * comment
	 */
	String KEY_COMMENT = "comment";

	/**
	 * columns
	 */
	String KEY_COLUMNS = "columns";

	/**
	 * db
	 */
	String KEY_ATLAS_DB = "db";

	/**
	 * display text
	 */
	String KEY_ATLAS_DBNAME = "displayText";

	/**
	 * guid
	 */
	String KEY_GUID = "guid";

	/**
	 * hive column
	 */
	String CONSTANT_HIVE_COLUMN = "hive_column";


	/**
	 * connector space
	 */
	String CONSTANT_DELIMITER_SPACE = " ";

	/**
	 * connector ,
	 */
	String CONSTANT_DELIMITER_COMMA = ",";

	/**
	 * connector .
	 */
	String CONSTANT_DELIMITER_SPOT = ".";

	/**
	 * connector :
	 */
	String CONSTANT_DELIMITER_COLON = ":";


	/**
	 * connector *
	 */
	String CONSTANT_DELIMITER_ABSTERISK = "*";

	/**
	 * ?
	 */
	String CONSTANT_DELIMITER_QUESTION = "?";


	/**
	 * &
	 */
	String CONSTANT_DELIMITER_AND = "&";


	/**
	 * =
	 */
	String CONSTANT_DELIMITER_EQUEL = "=";

	/**
	 * typeName
	 */
	String KEY_TYPE_NAME = "typeName";

	/**
	 * Matches the "user" key in the Elasticsearch connection-param JSON read into
	 * ElasticSearchDatasource.
	 */
	String KEY_USER = "user";

	/**
	 * msgCreationTime
	 */
	String KEY_MSG_CREATION_TIME = "msgCreationTime";

	/**
	 * uniqueAttributes
	 */
	String KEY_UNIQUE_ATTRIBUTES = "uniqueAttributes";

	/**
	 * entities
	 */
	String KEY_ENTITIES = "entities";

	/**
	 * message
	 */
	String KEY_MESSAGE = "message";


	/**
	 * attributes
	 */
	String KEY_ATTRIBUTES = "attributes";

	/**
	 * query text
	 */
	String KEY_QUERY_TEXT = "queryText";

	/**
	 * exectime
	 */
	String KEY_EXEC_TIME = "execTime";

	/**
	 * suffix of atlas unique attributes
	 */
	String ATLAS_UNIQUE_SUFFIX = "@primary";

	/**
	 * drop table sql
	 */
	String CONSTANT_DROP_TABLE = " drop table ";


	/**
	 * table name
	 */
	String KEY_TABLE_NAME = "tableName";

	/**
	 * database name
	 */
	String KEY_DB_NAME = "dbName";

	/**
	 * create time
	 */
	String KEY_CREATE_TIME = "createTime";


	/**
	 * last access time
	 */
	String KEY_LAST_ACCESS_TIME = "lastAccessTime";

	/**
	 * partId
	 */
	String KEY_PART_ID = "partId";

	/**
	 * partName
	 */
	String KEY_PART_NAME = "partName";


	/**
	 * numFiles
	 */
	String KEY_NUM_FILES = "numFiles";

	/**
	 * numRows
	 */
	String KEY_NUM_ROWS = "numRows";

	/**
	 * rawDataSize
	 */
	String KEY_RAW_DATA_SIZE = "rawDataSize";

	/**
	 * totalSize
	 */
	String KEY_TOTAL_SIZE = "totalSize";


	/**
	 * COLUMN_STATS_ACCURATE
	 */
	String KEY_COLUMN_STATS_ACCURATE = "COLUMN_STATS_ACCURATE";

	/**
	 * transient_lastDdlTime
	 */
	String KEY_TRANSIENT_LAST_DDL_TIME = "transient_lastDdlTime";

	/**
	 * transientLastDdlTime
	 */
	String KEY_CAMEL_TRANSIENT_LAST_DDL_TIME = "transientLastDdlTime";


	/**
	 * numFilesErasureCoded
	 */
	String KEY_NUM_FILES_ERASURE_CODED = "numFilesErasureCoded";

	/**
	 * partKey
	 */
	String KEY_PART_KEY = "partKey";

	/**
	 * partValue
	 */
	String KEY_PART_VALUE = "partValue";


	/**
	 * pageNum
	 */
	String KEY_PAGE_NUM = "pageNum";

	/**
	 * pagesize
	 */
	String KEY_PAGE_SIZE = "pageSize";

	/**
	 * code
	 */
	String KEY_CODE = "code";

	/**
	 * data
	 */
	String KEY_DATA = "data";

	/**
	 * sessionId
	 */
	String KEY_SESSION_ID = "sessionId";

	/**
	 * userName
	 */
	String KEY_USER_NAME = "userName";

	/**
	 * userPassword
	 */
	String KEY_USER_PASSWORD = "userPassword";

	/**
	 * lists
	 */
	String KEY_LISTS = "lists";


	/**
	 * dataSourceParams
	 */
	String KEY_DATASOURCE_PARAMS = "dataSourceParams";

	/**
	 * database
	 */
	String KEY_DATABASE = "database";

	/**
	 * list of ids
	 */
	String KEY_IDS = "ids";

	/**
	 * carry out or not
	 */
	String KEY_IS_CARRY_OUT = "isCarryOut";

	/**
	 * datasourceList
	 */
	String KEY_DATASOURCE_INFO = "datasourceList";


	/**
	 * connect spot .
	 */
	String CONSTANT_CONNECT_SPOT = ".";


	/**
	 * Hive-Meta-Importer
	 */
	String CONSTANT_HIVE_META_IMPORTER = "Hive-Meta-Importer";


	/**
	 * string "0"
	 */
	String CONSTANT_STR_ZERO = "0";


	/**
	 * string "200"
	 */
	String CONSTANT_STR_TWO_HUNDRED = "200";

	/**
	 * default hive data source id
	 */
	int CONSTANT_DEFAULT_HIVE_DATASOURCE_ID = 1;

	/**
	 * query are the constants of elastic search
	 */
	String CONSTANT_QUERY = "query";

	/**
	 * basic path of operation elasticsearch
	 */
	String ES_DEFAULT_PATH = "/%s/%s";

	/**
	 * constant index
	 */
	String ES_INDEX = "index";

	/**
	 * constant delete
	 */
	String ES_DELETE = "delete";

	/**
	 * constant update
	 */
	String ES_UPDATE = "update";

	/**
	 * operation search of es
	 */
	String ES_OP_SEARCH = "_search";

	/**
	 * delete by query
	 */
	String ES_OP_DELETE_BY_QUERY = "_delete_by_query";

	/**
	 * MAPPING
	 */
	String ES_OP_MAPPING = "_mapping";

	/**
	 * update by query
	 */
	String ES_OP_UPDATE_BY_QUERY = "_update_by_query";

	/**
	 * default type of es data index
	 */
	String ES_DEFAULT_TYPE = "_doc";

	/**
	 * painless
	 */
	String ES_SCRIPT_TYPE_PAINLESS = "painless";

	/**
	 * routing
	 */
	String ES_ROUTING = "routing";

	/**
	 * pipeline
	 */
	String ES_PIPELINE = "pipeline";

	/**
	 * the  path of elastic search
	 */
	String ES_HTTP_URL = "http://%s:%s";

	/**
	 * the index path of elastics http api: index url
	 */
	String ES_HTTP_INDEX_URL = "%s/%s";

	/**
	 * the index path of elastics http api: search url
	 */
	String ES_HTTP_SEARCH_URL = "%s/%s/_search";

	/**
	 * the index path of elastics http api: delete with query url
	 */
	String ES_HTTP_DELETE_QUERY_URL = "%s/%s/_delete_by_query";

	/**
	 * the index path of elastics http api: bulk operator
	 */
	String ES_HTTP_BULK_TYPE_URL = "%s/%s/%s/_bulk";

	/**
	 * bulk json request head
	 */
	String ES_HTTP_BULK_JSON_TYPE_ID = "{\"%s\":{\"_id\": \"%s\"}}";

	/**
	 * bulk json request body
	 */
	String ES_HTTP_BULK_JSON_TYPE_DOC = "{\"doc\":%s}";

	/**
	 * http head's Authorization
	 */
	String ES_HTTP_HEAD_AUTHORIZATION = "Authorization";

	/**
	 * metadata index of es table info : meta_table_info_idx
	 */
	String ES_META_TABLE_INFO_INDEX = "meta_table_info_idx";

	/**
	 * _doc
	 */
	String ES_TYPE = "_doc";

	/**
	 * pipeline of table info files
	 */
	String ES_ATTACHMENT = "attachment";

	/**
	 * full param
	 */
	String ES_META_TABLE_FULL_PARAM = "fullParam";

	/**
	 * table tag
	 */
	String ES_META_TABLE_TAG = "tag";

	/**
	 * table in api name
	 */
	String ES_META_TABLE_API_NAME = "apiName";

	/**
	 * table in api code
	 */
	String ES_META_TABLE_API_CODE = "apiCode";

	/**
	 * table in workflow name
	 */
	String ES_META_TABLE_WORKFLOW_NAME = "workflowName";

	/**
	 * prefix of highlight
	 */
	String ES_HIGHLIGHT_PRE_LABEL = "<span class=\"highlight-red\">";

	/**
	 * post of highlight
	 */
	String ES_HIGHLIGHT_POST_LABEL = "</span>";


	/**
	 * properties of es index files
	 */
	String KEY_PROPERTIES = "properties";

	/**
	 * mappings of es index files
	 */
	String KEY_MAPPINGS = "mappings";

	/**
	 * type
	 */
	String KEY_TYPE = "type";

	/**
	 * keyword
	 */
	String KEY_KEYWORD = "keyword";

	/**
	 * table guid
	 */
	String KEY_TABLE_GUID = "tableGuid";

	/**
	 * add flag
	 */
	String KEY_ADD_FLAG = "addFlag";

	/**
	 * table id
	 */
	String KEY_TABLE_ID = "tableId";


	/**
	 * db type
	 */
	String KEY_DB_TYPE = "dbType";

	/**
	 * datasource id
	 */
	String KEY_DATASOURCEID = "datasourceId";

	/**
	 * api id
	 */
	String KEY_API_ID = "id";


	/**
	 * api display name
	 */
	String KEY_API_NAME = "displayName";

	/**
	 * api code
	 */
	String KEY_API_CODE = "apiName";

	/**
	 * workflow name
	 */
	String KEY_WORKFLOW_NAME = "name";

	/**
	 * search type
	 */
	String KEY_SEARCH_TYPE = "searchType";

	/**
	 * content of search
	 */
	String KEY_WORD = "content";

	/**
	 * table code
	 */
	String KEY_TABLE_CODE = "tableCode";

	/**
	 * string isDel
	 */
	String KEY_IS_DEL = "isDel";

	/**
	 * hivesql of meta table storage
	 */
	String HIVE_META_STORAGE_SQL = "select x.dbName, sum(PARAM_VALUE) as totalStorage from \n" +
			"(\n" +
			"\tselect b.*,a.NAME as dbName from DBS as a,TBLS as b \n" +
			"\twhere a.DB_ID =b.DB_ID \n" +
			") as x,\n" +
			"(\n" +
			"\tselect * from TABLE_PARAMS\n" +
			"    where PARAM_KEY ='totalSize'\n" +
			") as y \n" +
			"where x.TBL_ID=y.TBL_ID\n" +
			"group by x.dbName";

	/**
	 * totalstorage
	 */
	String COLUMN_TOTAL_STORAGE = "totalStorage";

	/**
	 * result table column's name : dbName
	 */
	String COLUMN_DB_NAME = "dbName";

	/**
	 * data base
	 */
	String KEY_DATA_BASE = "database";

	/**
	 * field code
	 */
	String KEY_TABLE_FIELD_CODE = "fieldCode";

	/**
	 * field name
	 */
	String KEY_TABLE_FIELD_NAME = "fieldName";

}
