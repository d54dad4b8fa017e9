/*
 * Stand-in for the Alibaba OSS SDK's upload failure: a local one (I/O) or one the store reported.
 */
package com.alibaba.sdk.android.oss.model;

import unnamed.OSSRespInfo;

public class OSSException extends Exception {
    public enum ExceptionType {
        LOCAL_EXCEPTION, OSS_EXCEPTION
    }

    private final ExceptionType exceptionType;
    private final String objectKey;
    private final Exception exception;
    private final OSSRespInfo ossRespInfo;

    public OSSException(String objectKey, Exception exception) {
        super(exception.getMessage(), exception);
        this.exceptionType = ExceptionType.LOCAL_EXCEPTION;
        this.objectKey = objectKey;
        this.exception = exception;
        this.ossRespInfo = null;
    }

    public OSSException(String objectKey, OSSRespInfo ossRespInfo) {
        super(ossRespInfo.getMessage());
        this.exceptionType = ExceptionType.OSS_EXCEPTION;
        this.objectKey = objectKey;
        this.exception = null;
        this.ossRespInfo = ossRespInfo;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Exception getException() {
        return exception;
    }

    public OSSRespInfo getOssRespInfo() {
        return ossRespInfo;
    }
}
