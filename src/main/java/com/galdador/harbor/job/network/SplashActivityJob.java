/*
 * Fetches one splash screen entry from a fixed endpoint with an empty request body. Success,
 * failure and cached replies are each posted as a SplashActivityResult on the default EventBus.
 * The result keeps a title and two URLs read from keys d1 to d3 of the reply.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class SplashActivityJob extends LosableNetworkJob {
    private final static String URL = BASE_URL+"c900";

    protected SplashActivityJob(String endpoint, JSONObject data) {
        super(endpoint, data);
    }

    /**
     * Makes no JSON puts and takes no arguments, so it always returns a non-null job.
     */
    public static SplashActivityJob instance() {
        SplashActivityJob job = null;
        JSONObject data = new JSONObject();
            job = new SplashActivityJob(URL, data);
        return job;
    }

    @Override
    protected void onJobCached(int reason, String cachedData) {
        EventBus.getDefault().post(new SplashActivityResult(reason, cachedData));
    }

    @Override
    protected void onJobSucceeded(Response response, String responseData) {
        EventBus.getDefault().post(new SplashActivityResult(response, responseData));
    }

    @Override
    protected void onJobFailed(int reason) {
        EventBus.getDefault().post(new SplashActivityResult(reason));
    }

    public class SplashActivityResult extends JobResult {
        private String title;
        private String imageUrl;
        private String url;
        private String extraUrl;

        protected SplashActivityResult(Response response, String responseData) {
            super(response, responseData);
        }

        protected SplashActivityResult(int reason) {
            super(reason);
        }

        protected SplashActivityResult(int reason, String cachedData) {
            super(reason, cachedData);
        }

        /**
         * Never reports failure. optString yields "" for a missing d2 or d3, and extraUrl is only
         * ever set through its setter.
         */
        @Override
        public boolean parse(JSONObject data) {
            // Only the title goes through the JobResult.readString helper; the two URLs are read
            // with plain optString.
            title = readString("d1", data);
            imageUrl = data.optString("d2");
            url = data.optString("d3");
            return true;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getExtraUrl() {
            return extraUrl;
        }

        public void setExtraUrl(String extraUrl) {
            this.extraUrl = extraUrl;
        }

        /**
         * Prints the three parsed fields; extraUrl is not part of the output.
         */
        @Override
        public String toString() {
            return "Feedback{" +
                    "splashActTitle='" + title + '\'' +
                    ", splashActImageUrl='" + imageUrl + '\'' +
                    ", splashActUrl='" + url + '\'' +
                    '}';
        }
    }
}
