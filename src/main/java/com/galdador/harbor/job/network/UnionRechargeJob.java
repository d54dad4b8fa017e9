/*
 * Asks a fixed endpoint for recharge data for an amount. Success, failure and cached replies are
 * each posted as a UnionRechargeResult on the default EventBus. The only request value is the
 * amount in d0, and the only reply value kept is the d1 string.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class UnionRechargeJob extends LosableNetworkJob {
    private static final String TAG = "UnionRechargeJob";
    private final static String URL = BASE_URL + "c510";

    protected UnionRechargeJob(String endpoint, JSONObject data) {
        super(endpoint, data);
    }


    /**
     * Returns null when totalAmount is null or empty, before any JSON is built; otherwise it
     * returns null only if the put throws. The amount is passed as text, so "100" is sent as
     * {"d0":"100"}.
     */
    public static UnionRechargeJob instance(String totalAmount) {
        JSONObject data = new JSONObject();
        UnionRechargeJob job = null;

        if (TextUtils.isEmpty(totalAmount)) {
            return null;
        }

        try {
            data.put("d0", totalAmount);
            job = new UnionRechargeJob(URL, data);

        } catch (JSONException e) {
            e.printStackTrace();
            job = null;
        }
        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String responseData) {
        EventBus.getDefault().post(new UnionRechargeResult(response, responseData));
    }

    @Override
    protected void onJobFailed(int reason) {
        EventBus.getDefault().post(new UnionRechargeResult(reason));
    }

    @Override
    protected void onJobCached(int reason, String cachedData) {
        EventBus.getDefault().post(new UnionRechargeResult(reason, cachedData));
    }

    public class UnionRechargeResult extends JobResult {
        private String rechargeInfo;

        protected UnionRechargeResult(Response response, String responseData) {
            super(response, responseData);
        }

        protected UnionRechargeResult(int reason) {
            super(reason);
        }

        protected UnionRechargeResult(int reason, String cachedData) {
            super(reason, cachedData);
        }

        /**
         * Never fails: rechargeInfo is "" when d1 is absent.
         */
        @Override
        public boolean parse(JSONObject data) {
            rechargeInfo = data.optString("d1");
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }

        public String getRechargeInfo() {
            return rechargeInfo;
        }
    }

}
