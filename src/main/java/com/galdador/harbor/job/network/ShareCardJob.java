/*
 * Sends a user id and a mode-use id to the c603 endpoint and reads back one card's id, url, title,
 * image url and text. The factory builds the body, and each outcome callback wraps its arguments
 * in a ShareCardResult posted on the default EventBus. parse stores the five strings for
 * subscribers to read through the getters.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class ShareCardJob extends LosableNetworkJob {
    private static final String url = BASE_URL + "c603";


    protected ShareCardJob(String url, JSONObject body) {
        super(url, body);
    }

    /**
     * userId goes under d0 and modeUseId under d1. Returns null if either put throws, so callers
     * must check before use.
     */
    public static ShareCardJob instance(String userId, String modeUseId) {

        JSONObject body = new JSONObject();
        ShareCardJob job;

        try {
            body.put("d0", userId);
            body.put("d1", modeUseId);

            job = new ShareCardJob(url, body);
        } catch (JSONException e) {
            e.printStackTrace();
            job = null;
        }

        return job;
    }

    @Override
    protected void onJobCached(int code, String content) {
        EventBus.getDefault().post(new ShareCardResult(code, content));

    }

    @Override
    protected void onJobSucceeded(Response response, String returnVal) {
        EventBus.getDefault().post(new ShareCardResult(response, returnVal));

    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new ShareCardResult(code));

    }


    public class ShareCardResult extends JobResult {

        private String cardId;
        private String cardUrl;
        private String cardTitle;
        private String cardImageUrl;
        private String cardText;

        protected ShareCardResult(Response resp, String ret) {
            super(resp, ret);
        }

        protected ShareCardResult(int errorCode) {
            super(errorCode);
        }

        protected ShareCardResult(int errorCode, String content) {
            super(errorCode, content);
        }

        /**
         * All five fields start as null and are set only by parse.
         */
        @Override
        protected void init() {
            super.init();

            cardId = null;
            cardUrl = null;
            cardTitle = null;
            cardImageUrl = null;
            cardText = null;
        }

        @Override
        public boolean parse(JSONObject data) {

            // d1 and d2 go through JobResult.readString. d3 to d5 use one-argument optString,
            // which yields "" for a missing key, so a missing title, image url or text arrives as
            // an empty string rather than null.
            cardId = JobResult.readString("d1", data);
            cardUrl = JobResult.readString("d2", data);
            cardTitle = data.optString("d3");
            cardImageUrl = data.optString("d4");
            cardText = data.optString("d5");

            return cardId != null || cardUrl != null || cardTitle != null || cardImageUrl != null ||
                    cardText != null;
        }

        public String getCardId() {
            return cardId;
        }

        public String getCardUrl() {
            return cardUrl;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public String getCardImageUrl() {
            return cardImageUrl;
        }

        public String getCardText() {
            return cardText;
        }
    }
}
