/*
 * Sends the current version id to the update endpoint and reports the outcome on the default
 * EventBus as an UpdateCheckResult. instance builds the request body. Each of the three callbacks
 * (success, failure, cached) wraps its arguments in a result object and posts it, so subscribers
 * receive one event type whichever path the job took. The result parses the latest version and the
 * download link from the response fields.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class CheckUpdateJob extends LosableNetworkJob {
    private static final String updateUrl = BASE_URL + "c410";

    private CheckUpdateJob(final String url, final JSONObject data) {
        super(url, data);
    }

    /**
     * Returns null for a null id and also when building the body throws, so callers must check the
     * result before scheduling it.
     */
    public static CheckUpdateJob instance(final String currentVersionId) {
        if (currentVersionId == null)
            return null;
        JSONObject data = new JSONObject();
        try {
            // The version id travels under the "d0" key of the JSON body.
            data.put("d0", currentVersionId);
            return new CheckUpdateJob(updateUrl, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String buildHeaders() {
        return "1.0";
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new UpdateCheckResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new UpdateCheckResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        EventBus.getDefault().post(new UpdateCheckResult(errorCode, response));
    }

    public class UpdateCheckResult extends JobResult {

        private String latestVersion;
        private String downloadUrl;

        public UpdateCheckResult(final Response response, final String body) {
            super(response, body);
        }

        public UpdateCheckResult(final int errorCode) {
            super(errorCode);
        }

        protected UpdateCheckResult(final int errorCode, final String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        protected void init() {
            super.init();
            // Clearing both fields means a result that never parses reports null rather than a
            // leftover value.
            latestVersion = null;
            downloadUrl = null;
        }

        @Override
        public boolean parse(final JSONObject data) {
            // optString yields an empty string when a key is missing, so after parse the getters
            // return "" rather than null for absent fields.
            latestVersion = data.optString("d1");
            downloadUrl = data.optString("d2");
            return true;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
