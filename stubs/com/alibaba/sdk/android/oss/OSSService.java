/*
 * Stand-in for the Alibaba OSS SDK's service (old edition). Uploads go to the object store of the
 * stand-in server, which the app's "server_host" setting (common_pref) names; the store serves
 * each object back under the same URL.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;

import unnamed.OSSBucket;
import unnamed.OSSUpload;

public class OSSService {
    private Context context;
    private TokenGenerator tokenGenerator;
    private ClientConfiguration configuration = new ClientConfiguration();
    private long standardTimeSec;

    OSSService() {
    }

    public void setApplicationContext(Context context) {
        this.context = context;
    }

    public void setGlobalDefaultACL(AccessControlList acl) {
    }

    public void setGlobalDefaultHostId(String hostId) {
    }

    public void setAuthenticationType(AuthenticationType type) {
    }

    public void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
        tokenGenerator = generator;
    }

    public void setCustomStandardTimeWithEpochSec(long seconds) {
        standardTimeSec = seconds;
    }

    public void setClientConfiguration(ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public OSSBucket getBucket(String name) {
        return new OSSBucket(name);
    }

    public OSSUpload createUpload(OSSBucket bucket, String key) {
        String server = context.getSharedPreferences("common_pref", Context.MODE_PRIVATE)
                .getString("server_host", "");
        return new OSSUpload(server + "oss/" + bucket.getName() + "/" + key, key, tokenGenerator,
                configuration, standardTimeSec);
    }
}
