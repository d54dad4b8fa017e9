/*
 * Stand-in for the Alibaba OSS SDK's access levels.
 */
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList {
    PRIVATE
}
