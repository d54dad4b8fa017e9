/*
 * Base for upload-then-post jobs, queued at low priority, with all such jobs grouped under
 * "losable-oss-network-job".
 */
package com.galdador.harbor.job;

import com.path.android.jobqueue.Params;

import org.json.JSONObject;

abstract public class LosableOSSNetworkJob extends OSSNetworkJob
{
    public LosableOSSNetworkJob(String url, JSONObject body)
    {
        super(new Params(Priority.LOW.getValue()).groupBy("losable-oss-network-job"), url, body);
    }
}
