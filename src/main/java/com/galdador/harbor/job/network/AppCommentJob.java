/*
 * Sends a free-text message as d0 to the c316 endpoint as a persistent network job. It posts an
 * AppCommentResult on the default EventBus on success, failure or a cached reply. The result holds
 * no parsed fields of its own.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.PersistentNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class AppCommentJob extends PersistentNetworkJob {

    private static final String COMMENT_URL = BASE_URL + "c316";

    private AppCommentJob(String tag, JSONObject json) {
        super(tag, json);
    }

    /**
     * A null message removes d0 instead of failing; null comes back only if building the JSON
     * throws.
     */
    public static AppCommentJob instance(String message) {
        JSONObject app = new JSONObject();
        try {
            app.put("d0", message);
            return new AppCommentJob(COMMENT_URL, app);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String result) {
        EventBus.getDefault().post(new AppCommentResult(response, result));
    }

    @Override
    protected void onJobFailed(int statusCode) {
        EventBus.getDefault().post(new AppCommentResult(statusCode));
    }

    @Override
    protected void onJobCached(int statusCode, String result) {
        EventBus.getDefault().post(new AppCommentResult(statusCode, result));
    }

    public class  AppCommentResult extends JobResult {
        public AppCommentResult(Response response, String result) {
            super(response, result);
        }

        public AppCommentResult(int statusCode) {
            super(statusCode);
        }

        protected AppCommentResult(int statusCode, String result) {
            super(statusCode, result);
        }

        @Override
        public boolean parse(JSONObject result) {
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }

    }


}
