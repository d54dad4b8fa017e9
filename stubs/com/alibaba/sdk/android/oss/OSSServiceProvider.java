/*
 * Stand-in for the Alibaba OSS SDK (old edition): hands out the one OSSService.
 */
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
    private static final OSSService service = new OSSService();

    public static OSSService getService() {
        return service;
    }
}
