/*
 * Stand-in for the Alibaba OSS SDK's authentication kinds.
 */
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
    ORIGIN_AKSK
}
