/*
 * Maps an operation mode to the Spring bean that carries it out. REST_CLIENT yields the
 * EsRestClientProcessor bean, while HTTP_CLIENT, null and any other constant yield the
 * EsHttpProcessor bean. Every lookup goes through SpringApplicationContext.getBean.
 */
package com.drarenor.estools.common.processor.parse;

import com.drarenor.estools.common.SpringApplicationContext;
import com.drarenor.estools.common.processor.EsBaseProcessor;
import com.drarenor.estools.common.processor.EsHttpProcessor;
import com.drarenor.estools.common.processor.EsRestClientProcessor;
import com.drarenor.estools.enums.EsOprationTypeEnum;

import java.util.Objects;

/**
 * Description:
 *    不同ES 操作实现方式的关系数据抽象
 */
public class EsProcessorFactory {
    /**
     * 获取ES处理器，默认为HTTP请求处理器
     */
    public static EsBaseProcessor getEsProcessorParse(EsOprationTypeEnum esOprationTypeEnum){
        EsBaseProcessor esBaseProcessor = null;
        // Null is handled before the switch because switching on a null enum reference throws a
        // NullPointerException.
        if(Objects.isNull(esOprationTypeEnum)) return SpringApplicationContext.getBean(EsHttpProcessor.class);
        switch (esOprationTypeEnum) {
            case HTTP_CLIENT:
                esBaseProcessor = SpringApplicationContext.getBean(EsHttpProcessor.class);
                break;
            case REST_CLIENT:
                esBaseProcessor = SpringApplicationContext.getBean(EsRestClientProcessor.class);
                break;
            default:
                esBaseProcessor = SpringApplicationContext.getBean(EsHttpProcessor.class);
                break;
        }
        return esBaseProcessor;
    }
}
