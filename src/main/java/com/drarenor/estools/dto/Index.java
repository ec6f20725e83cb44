/*
 * Describes an index to create: its name, plus its configuration as a JSON string or a JSON
 * object. The JSON creator replaces a blank string with the serialized object and reads the
 * configured operation mode for the name. Bean validation runs checkParam through a javascript
 * ScriptAssert, which accepts the configuration only when its top-level keys are all settings,
 * mappings or aliases.
 */
package com.drarenor.estools.dto;

import com.alibaba.fastjson.JSONObject;
import com.drarenor.estools.enums.EsOprationTypeEnum;
import com.drarenor.estools.utils.ElasticRestClientUtils;
import com.drarenor.estools.utils.JSONUtils;
import com.drarenor.estools.utils.StringUtils;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.ScriptAssert;
import org.springframework.util.ObjectUtils;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ScriptAssert(script = "com.drarenor.estools.dto.Index.checkParam(_this.indexParam,_this.indexParamJson)",
        lang = "javascript", message = "indexParam 只能为索引的配置信息")
public class Index {
    /**
     * 索引名称
     */
    @NotNull(message = "index name can not be null!")
    private String name;

    /**
     * 索引配置 json字符串 或者 json对象
     */
    private String indexParam;
    private JSONObject indexParamJson;

    private EsOprationTypeEnum esOprationTypeEnum;

    @JsonCreator
    private Index(final String name, final String indexParam, final JSONObject indexParamJson) {
        this.name = name;
        this.indexParam = indexParam;
        this.indexParamJson = indexParamJson;
        // When both forms are given, the string wins and indexParamJson is kept only as supplied.
        if(StringUtils.isBlank(indexParam)){
            this.indexParam=JSONUtils.toJson(indexParamJson);
        }
        this.esOprationTypeEnum = ElasticRestClientUtils.readConfigEsOpMode(name);
    }

    /**
     * Returns false when neither input yields a non-blank string, since flag starts false and
     * parsing is skipped. Otherwise it returns whether every top-level key is allowed:
     * {"settings":{},"mappings":{}} gives true, {"settings":{},"foo":1} gives false, and {} gives
     * true because allMatch over no keys is true.
     */
    public static Boolean checkParam(String indexParam, JSONObject indexParamJson) {
        // The lambda can only change an effectively final holder, hence AtomicBoolean instead of a
        // local boolean.
        AtomicBoolean flag = new AtomicBoolean(false);
        if(StringUtils.isBlank(indexParam)){
            indexParam=JSONUtils.toJson(indexParamJson);
        }
        Optional.ofNullable(indexParam).filter(StringUtils::isNotBlank)
                .ifPresent(i -> {
                    JSONObject param = JSONObject.parseObject(i);
                    flag.set(IndexParamKey.checkContains(param.keySet()));
                });
        return flag.get();
    }

    /**
     * 索引配置key关键字
     */
    public enum IndexParamKey {
        /**
         * 配置
         */
        SETTINGS("settings","配置"),
        MAPPINGS("mappings","映射"),
        ALIAS("aliases","别名");

        private final String code;
        private final String desc;

        IndexParamKey(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Tests a single key with null-safe equality on code, so a null code returns false and
         * matching is case-sensitive.
         */
        public static Boolean checkCodeExists(String code){
            for(IndexParamKey val: IndexParamKey.values()){
                if(ObjectUtils.nullSafeEquals(val.code,code)) return true;
            }
            return false;
        }

        /**
         * Keys must equal the lowercase codes exactly; an empty collection returns true.
         */
        public static Boolean checkContains(Collection<String> collection){
            List<String> keys =  Arrays.stream(IndexParamKey.values()).map(i->i.code).collect(Collectors.toList());
            return collection.stream().allMatch(i-> keys.contains(i));
        }
    }
}
