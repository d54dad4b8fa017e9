/*
 * Base for network POST jobs, queued at low priority, with all such jobs grouped under
 * "persistent-network-job".
 */
package com.galdador.harbor.job;

import com.path.android.jobqueue.Params;

import org.json.JSONObject;

abstract public class PersistentNetworkJob extends NetworkJob
{
    public PersistentNetworkJob(String url, JSONObject body)
    {
        super(new Params(Priority.LOW.getValue()).groupBy("persistent-network-job"), url, body);
    }
}
