/*
 * Asks a fixed endpoint for payment data for one order. A success or failure is posted as a
 * UnionPayResult on the default EventBus. The request carries subject, amount and description in
 * d0 to d2, and the result keeps only the reply's d1 string as payInfo.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class UnionPayJob extends LosableNetworkJob {
    private static final String TAG = "UnionPayJob";
    private final static String URL = BASE_URL + "c509";

    protected UnionPayJob(String endpoint, JSONObject data) {
        super(endpoint, data);
    }


    /**
     * Returns null before building anything when paymentSubject is null or empty, so callers must
     * check. totalAmount and description are not checked, and a null one is left out of the body.
     */
    public static UnionPayJob instance(String paymentSubject, String totalAmount, String description) {
        JSONObject data = new JSONObject();
        UnionPayJob job = null;

        if (TextUtils.isEmpty(paymentSubject)) {
            return null;
        }

        try {
            data.put("d0", paymentSubject);
            data.put("d1", totalAmount);
            data.put("d2", description);
            job = new UnionPayJob(URL, data);

        } catch (JSONException e) {
            e.printStackTrace();
            // Makes the null return explicit when a put fails.
            job = null;
        }
        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String responseData) {
        EventBus.getDefault().post(new UnionPayResult(response, responseData));
    }

    @Override
    protected void onJobFailed(int reason) {
        EventBus.getDefault().post(new UnionPayResult(reason));
    }

    @Override
    protected void onJobCached(int reason, String cachedData) {

    }

    public class UnionPayResult extends JobResult {
        private String payInfo;

        protected UnionPayResult(Response response, String responseData) {
            super(response, responseData);
        }

        protected UnionPayResult(int reason) {
            super(reason);
        }

        protected UnionPayResult(int reason, String cachedData) {
            super(reason, cachedData);
        }

        /**
         * Always succeeds; payInfo is "" when d1 is missing.
         */
        @Override
        public boolean parse(JSONObject data) {
            payInfo = data.optString("d1");
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }

        public String getPayInfo() {
            return payInfo;
        }
    }

}
