/*
 * Stand-in for the Alibaba OSS SDK's client settings; the timeouts apply to the uploads.
 */
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
    private int connectTimeout = 30 * 1000;
    private int socketTimeout = 30 * 1000;

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setSocketTimeout(int millis) {
        socketTimeout = millis;
    }

    public void setMaxConcurrentTaskNum(int count) {
    }

    public void setIsSecurityTunnelRequired(boolean required) {
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
