/*
 * Sends a payment request to BASE_URL plus c804 with four strings, the order id, the amount, a
 * related id and a signature, as d0 to d3. instance() checks no argument and returns null only if
 * a JSON put throws. Each outcome callback posts a HotEventWXPayResult on the default EventBus.
 * That result's parse hands the whole response object to ContactInfo, which is read back through
 * getPayInfo().
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContactInfo;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

/**
 * 热点活动支付——微信支付
 */
public class HotEventWXPayJob extends LosableNetworkJob {
    private static final String TAG = "HotEventWXPayJob";
    private static final String URL = BASE_URL + "c804";

    private HotEventWXPayJob(String URL, JSONObject jsonObject) {
        super(URL, jsonObject);
    }

    /**
     * 微信付款 接口名字：c804
     */
    public static HotEventWXPayJob instance(String orderId, String moneyToPay,
                                            String relateId, String signature) {
        // The four values go in unchecked, and their key order d0 to d3 follows the parameter
        // order. A null value leaves its key out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", orderId);
            jsonObject.put("d1", moneyToPay);
            jsonObject.put("d2", relateId);
            jsonObject.put("d3", signature);

            return new HotEventWXPayJob(URL, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new HotEventWXPayResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new HotEventWXPayResult(code));
    }

    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new HotEventWXPayResult(code, body));
    }

    public class HotEventWXPayResult extends JobResult {
        /**
         * Null until parse runs, because init() does not reset it.
         */
        private ContactInfo payInfo;

        protected HotEventWXPayResult(Response response, String body) {
            super(response, body);
        }

        protected HotEventWXPayResult(int code) {
            super(code);
        }

        protected HotEventWXPayResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            // The top-level response object is passed on whole rather than one of its fields, and
            // parse reports success for any body.
            payInfo = new ContactInfo(jsonObject);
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
