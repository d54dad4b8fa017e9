/*
 * Sends an order id as d0 to the c503 endpoint and posts a BalancePayResult on the default
 * EventBus on success, failure or a cached reply. The result reads nothing from the reply body,
 * and instance() builds no job without an order id.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class BalancePayJob extends LosableNetworkJob {

    private static final String TAG = "BalancePayJob";

    private static final String PAY_URL = BASE_URL + "c503";

    private BalancePayJob(String tag, JSONObject json) {
        super(tag, json);
    }

    public static BalancePayJob instance(String orderId) {
        // A null or empty order id returns null, so callers must check the result before adding it
        // to a queue.
        if (!TextUtils.isEmpty(orderId)) {
            JSONObject json = new JSONObject();
            try {
                json.put("d0", orderId);
                return new BalancePayJob(PAY_URL, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String result) {
        EventBus.getDefault().post(new BalancePayResult(response, result));
    }

    @Override
    protected void onJobFailed(int statusCode) {
        EventBus.getDefault().post(new BalancePayResult(statusCode));
    }

    @Override
    protected void onJobCached(int statusCode, String result) {
        EventBus.getDefault().post(new BalancePayResult(statusCode, result));
    }

    public class BalancePayResult extends JobResult {

        protected BalancePayResult(Response response, String result) {
            super(response, result);
        }

        protected BalancePayResult(int statusCode) {
            super(statusCode);
        }

        protected BalancePayResult(int statusCode, String result) {
            super(statusCode, result);
        }

        @Override
        public boolean parse(JSONObject result) {
            // Returns true without reading any field of the reply.
            return true;
        }

        @Override
        protected void init() {
            // Adds nothing to the base init.
            super.init();
        }
    }
}
