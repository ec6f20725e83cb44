/*
 * Unchecked error raised for business failures, carrying either a given message or the text of a
 * Status.
 */
package com.drarenor.estools.exceptions;

import com.drarenor.estools.enums.Status;

/**
 * Description:
 *    业务异常，消息为给定文本或状态在当前语言下的信息
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(Status status) {
        super(status.getMsg());
    }
}
