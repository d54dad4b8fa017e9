/*
 * Sends a payment request to BASE_URL plus c707 with the order id, the amount, a related id and a
 * signature as d0 to d3. It posts an IndianaWXPayResult on the default EventBus for a success, a
 * failure or a cached body. The constructor is private, so instance() is the only way to create a
 * job. instance() checks no argument and returns null only if a JSON put throws. The result's
 * parse builds a ContactInfo from the whole response, which getPayInfo() returns.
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
 * 夺宝-微信付款
 */
public class IndianaWXPayJob extends LosableNetworkJob {
    private static final String TAG = "IndianaWXPayJob";
    private static final String URL = BASE_URL + "c707";

    private IndianaWXPayJob(String URL, JSONObject jsonObject) {
        super(URL, jsonObject);
    }

    /**
     * 微信付款 接口名字：c707
     */
    public static IndianaWXPayJob instance(String orderId, String moneyToPay,
                                           String relateId, String signature) {
        // All four values are stored unchecked, in parameter order. A null argument leaves its key
        // out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", orderId);
            jsonObject.put("d1", moneyToPay);
            jsonObject.put("d2", relateId);
            jsonObject.put("d3", signature);

            return new IndianaWXPayJob(URL, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new IndianaWXPayResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new IndianaWXPayResult(code));
    }

    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new IndianaWXPayResult(code, body));
    }

    public class IndianaWXPayResult extends JobResult {
        /**
         * Null until parse runs, because init() does not touch it.
         */
        private ContactInfo payInfo;

        protected IndianaWXPayResult(Response response, String body) {
            super(response, body);
        }

        protected IndianaWXPayResult(int code) {
            super(code);
        }

        protected IndianaWXPayResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            // Every body is accepted, and the object is built from the top-level response rather
            // than from a named field.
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
