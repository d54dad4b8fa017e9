/*
 * Sends a payment request to BASE_URL plus c706 carrying an order id, the amount to pay and a
 * contactIds string as d0, d1 and d2. instance() performs no checks and returns null only when
 * building the JSON throws. Success, failure and cached outcomes each post an AliPayResult on the
 * default EventBus. parse copies the d1 string into data, which getData() returns.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

/**
 * 夺宝-支付宝付款
 */
public class IndianaAliPayJob extends LosableNetworkJob {
    private static final String TAG = "IndianaAliPayJob";
    private static final String URL = BASE_URL + "c706";

    private IndianaAliPayJob(String URL, JSONObject jsonObject) {
        super(URL, jsonObject);
    }

    /**
     * 支付宝付款 接口名字：c706
     *
     * @param amount     本次付款金额
     */
    public static IndianaAliPayJob instance(String orderId, String amount, String contactIds) {
        // None of the values is checked, and they are stored in parameter order. A null argument
        // removes its key instead of sending a JSON null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", orderId);
            jsonObject.put("d1", amount);
            jsonObject.put("d2", contactIds);
            return new IndianaAliPayJob(URL, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new AliPayResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new AliPayResult(code));
    }

    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new AliPayResult(code, body));
    }

    public class AliPayResult extends JobResult {
        /**
         * Remains null until parse runs, since init() leaves it unset.
         */
        private String data;

        protected AliPayResult(Response response, String body) {
            super(response, body);
        }

        protected AliPayResult(int code) {
            super(code);
        }

        protected AliPayResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            // optString returns "" when d1 is absent, so a parsed result has an empty string there
            // rather than null.
            this.data = jsonObject.optString("d1");
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }

        public String getData() {
            return data;
        }
    }
}
