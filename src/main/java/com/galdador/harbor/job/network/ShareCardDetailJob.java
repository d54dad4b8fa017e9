/*
 * Asks the c602 endpoint for one share-card mode, identified by a mode id and a mode-use id. The
 * reply yields three strings: mode id, mode url and mode-use id. The factory builds the body, and
 * each outcome callback wraps its arguments in a ShareCardDetailResult posted on the default
 * EventBus. Subscribers read the url and mode-use id through the public getters.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class ShareCardDetailJob extends LosableNetworkJob {

    private static final String url = BASE_URL + "c602";


    protected ShareCardDetailJob(String url, JSONObject body) {
        super(url, body);
    }

    /**
     * modeId goes under d0 and modeUseId under d1. Returns null if either put throws.
     */
    public static ShareCardDetailJob instance(String modeId, String modeUseId) {

        JSONObject body = new JSONObject();
        ShareCardDetailJob job;

        try {
            body.put("d0", modeId);
            body.put("d1", modeUseId);

            job = new ShareCardDetailJob(url, body);
        } catch (JSONException e) {
            e.printStackTrace();
            job = null;
        }

        return job;
    }

    @Override
    protected void onJobCached(int code, String content) {
        EventBus.getDefault().post(new ShareCardDetailResult(code, content));

    }

    @Override
    protected void onJobSucceeded(Response response, String returnVal) {
        EventBus.getDefault().post(new ShareCardDetailResult(response, returnVal));

    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new ShareCardDetailResult(code));

    }


    public class ShareCardDetailResult extends JobResult {

        private String modeId;
        private String modeUrl;
        private String modeUseId;

        protected ShareCardDetailResult(Response resp, String ret) {
            super(resp, ret);
        }

        protected ShareCardDetailResult(int errorCode) {
            super(errorCode);
        }

        protected ShareCardDetailResult(int errorCode, String content) {
            super(errorCode, content);
        }

        @Override
        protected void init() {
            super.init();

            // Fields start as null and are filled only by parse.
            modeId = null;
            modeUrl = null;
            modeUseId = null;
        }

        @Override
        public boolean parse(JSONObject data) {

            // One-argument optString yields an empty string, not null, for a missing key. After
            // parse, each field holds either the server value or "".
            modeId = data.optString("d1");
            modeUrl = data.optString("d2");
            modeUseId = data.optString("d3");
            return modeId != null || modeUrl != null ||
                    modeUseId != null;
        }

        /**
         * Declared private, unlike the other two getters. Outside ShareCardDetailJob, the mode id
         * is visible only through toString.
         */
        private String getModeId() {
            return modeId;
        }

        public String getModeUrl() {
            return modeUrl;
        }

        public String getModeUseId() {
            return modeUseId;
        }

        @Override
        public String toString() {
            // The labels are fixed text, not the field names: modeId prints as cardModeId, modeUrl
            // as cardModeUrl and modeUseId as cardModeUseId.
            return "Feedback{" +
                    "cardModeId='" + modeId + '\'' +
                    ", cardModeUrl='" + modeUrl + '\'' +
                    ", cardModeUseId='" + modeUseId + '\'' +
                    '}';
        }
    }
}
