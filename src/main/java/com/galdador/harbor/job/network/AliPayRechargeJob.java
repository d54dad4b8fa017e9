/*
 * Sends a price string as d0 to the c508 endpoint and posts an AliPayRechargeResult on the default
 * EventBus for success, failure or a cached reply. The result keeps the reply's d1 string as
 * payInfo. instance() refuses to build a job without a price.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

/**
 * 支付宝充值
 */
public class AliPayRechargeJob extends LosableNetworkJob {
    private static final String TAG = "AliPayRechargeJob";
    // 支付宝充值
    private static final String RECHARGE_URL = BASE_URL + "c508";

    private AliPayRechargeJob(String tag, JSONObject json) {
        super(tag, json);
    }

    public static AliPayRechargeJob instance(String price) {
        // A null or empty price returns null, so no job exists and nothing is sent. Callers must
        // check for null before queuing the job.
        if (!TextUtils.isEmpty(price)) {
            JSONObject app = new JSONObject();
            try {
                app.put("d0", price);
                return new AliPayRechargeJob(RECHARGE_URL, app);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String result) {
        EventBus.getDefault().post(new AliPayRechargeResult(response, result));
    }

    @Override
    protected void onJobFailed(int statusCode) {
        EventBus.getDefault().post(new AliPayRechargeResult(statusCode));
    }

    @Override
    protected void onJobCached(int statusCode, String result) {
        EventBus.getDefault().post(new AliPayRechargeResult(statusCode, result));
    }

    public class AliPayRechargeResult extends JobResult {
        private String payInfo;

        public AliPayRechargeResult(Response response, String result) {
            super(response, result);
        }

        public AliPayRechargeResult(int statusCode) {
            super(statusCode);
        }

        protected AliPayRechargeResult(int statusCode, String result) {
            super(statusCode, result);
        }

        @Override
        public boolean parse(JSONObject result) {
            // payInfo becomes an empty string when d1 is absent, and parse always returns true
            // whatever the reply holds.
            payInfo = result.optString("d1");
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
