/*
 * Base for upload-then-post jobs, queued at high priority, with all such jobs grouped under
 * "persistent-oss-network-job".
 */
package com.galdador.harbor.job;

import com.path.android.jobqueue.Params;

import org.json.JSONObject;

abstract public class PersistentOSSNetworkJob extends OSSNetworkJob
{
    public PersistentOSSNetworkJob(String url, JSONObject body)
    {
        super(new Params(Priority.HIGH.getValue()).groupBy("persistent-oss-network-job"), url, body);
    }
}
