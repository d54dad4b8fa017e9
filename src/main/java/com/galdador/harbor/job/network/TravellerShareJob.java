/*
 * Requests share content for one destination and product pair. Success, failure and cached replies
 * are each posted as a TravellerShareResult on the default EventBus. The result exposes a title,
 * text, link and image read from keys d1 to d4 of the reply, and reads customizedData from the job
 * that created it.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class TravellerShareJob extends LosableNetworkJob {
    private static final String TAG = "TravellerShareJob";
    private static final String URL = BASE_URL + "c514";

    private TravellerShareJob(String endpoint, JSONObject data) {
        super(endpoint, data);
    }

    /**
     * d0 is the destination id and d1 the product id; a null id drops its key from the body.
     * Returns null only if a put throws JSONException.
     */
    public static TravellerShareJob instance(String destinationId, String productId) {
        JSONObject data = new JSONObject();
        TravellerShareJob job = null;

        try {
            data.put("d0", destinationId);
            data.put("d1", productId);
            job = new TravellerShareJob(URL, data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String responseData) {
        EventBus.getDefault().post(new TravellerShareResult(response, responseData));
    }

    @Override
    protected void onJobFailed(int reason) {
        EventBus.getDefault().post(new TravellerShareResult(reason));
    }

    @Override
    protected void onJobCached(int reason, String cachedData) {
        EventBus.getDefault().post(new TravellerShareResult(reason, cachedData));
    }

    public class TravellerShareResult extends JobResult {
        private String shareTitle;
        private String shareContent;
        private String shareUrl;
        private String shareImage;

        protected TravellerShareResult(Response response, String responseData) {
            super(response, responseData);
        }

        protected TravellerShareResult(int reason) {
            super(reason);
        }

        protected TravellerShareResult(int reason, String cachedData) {
            super(reason, cachedData);
        }

        /**
         * Always returns true. Title and content go through JobResult.readString, while the URL
         * and image use optString, which yields "" when the key is missing.
         */
        @Override
        public boolean parse(JSONObject data) {
            shareTitle = JobResult.readString("d1", data);
            shareContent = JobResult.readString("d2", data);
            shareUrl = data.optString("d3");
            shareImage = data.optString("d4");
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareImage() {
            return shareImage;
        }

        @Override
        public String getCustomizedData() {
            // Reads the outer job's field through the implicit reference that each inner result
            // keeps.
            return TravellerShareJob.this.customizedData;
        }
    }
}
