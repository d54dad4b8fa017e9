/*
 * Requests recharge payment data for a user and an amount and posts a WXPayRechargeResult on the
 * default EventBus. It works like WXPayJob, except that instance refuses empty input and sends
 * only d0 and d1; the result again wraps the reply object in a ContactInfo.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContactInfo;
import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class WXPayRechargeJob extends LosableNetworkJob {

    private static final String tag = "WXPayRechargeJob";
    private static final String rechargeUrl = BASE_URL + "c507";

    /**
     * A null or "" userId or amount returns null before any JSON is made; so does a caught
     * JSONException.
     */
    public static WXPayRechargeJob instance(String userId,
                                            String amount) {
        WXPayRechargeJob job = null;
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(amount)) {
            return job;
        }
        JSONObject user = new JSONObject();
        try {
            user.put("d0", userId);
            user.put("d1", amount);
            // Creating the job inside the try means a failed put leaves job null.
            job = new WXPayRechargeJob(rechargeUrl, user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    /**
     * Each callback posts its result on the default EventBus, where subscribers to
     * WXPayRechargeResult get it whether it came from a response, a failure code or a cached body.
     */
    @Override
    protected void onJobSucceeded(Response response, String body) {
        WXPayRechargeResult result = new WXPayRechargeResult(response, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobFailed(int code) {
        WXPayRechargeResult result = new WXPayRechargeResult(code);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobCached(int code, String body) {
        WXPayRechargeResult result = new WXPayRechargeResult(code, body);
        EventBus.getDefault().post(result);
    }

    private WXPayRechargeJob(String url, JSONObject object) {
        super(url, object);
    }

    public class WXPayRechargeResult extends JobResult {
        private ContactInfo payInfo;

        protected WXPayRechargeResult(Response response, String body) {
            super(response, body);
        }

        protected WXPayRechargeResult(int code) {
            super(code);
        }

        protected WXPayRechargeResult(int code, String body) {
            super(code, body);
        }

        /**
         * Wraps the whole reply object; payInfo, read through getPayInfo, stays null until this
         * runs, as init does not touch it.
         */
        @Override
        public boolean parse(JSONObject object) {
            payInfo = new ContactInfo(object);
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }

        public ContactInfo getPayInfo() {
            return payInfo;
        }
    }
}
