/*
 * Requests payment data for a product and posts a WXPayResult on the default EventBus. instance
 * puts user id, product id, flag and amount into d0 to d3; the result wraps the whole reply object
 * in a ContactInfo that callers read through getPayInfo.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContactInfo;
import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class WXPayJob extends LosableNetworkJob {

    private static final String tag = "WXPayJob";
    private static final String payUrl = BASE_URL + "c502";

    /**
     * No argument is checked; a null value drops its key when put. Returns null on a caught
     * JSONException.
     */
    public static WXPayJob instance(String userId,
                                    String productId,
                                    String flag,
                                    String amount) {
        WXPayJob job = null;
        JSONObject param = new JSONObject();
        try {
            param.put("d0", userId);
            param.put("d1", productId);
            param.put("d2", flag);
            // amount is sent as the string passed in, not converted to a number.
            param.put("d3",  amount);
            job = new WXPayJob(payUrl, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        WXPayResult result = new WXPayResult(response, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobFailed(int code) {
        WXPayResult result = new WXPayResult(code);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobCached(int code, String body) {
        WXPayResult result = new WXPayResult(code, body);
        EventBus.getDefault().post(result);
    }

    private WXPayJob(String url, JSONObject object) {
        super(url, object);
    }

    public class WXPayResult extends JobResult {
        private ContactInfo payInfo;

        protected WXPayResult(Response response, String body) {
            super(response, body);
        }

        protected WXPayResult(int code) {
            super(code);
        }

        protected WXPayResult(int code, String body) {
            super(code, body);
        }

        /**
         * The whole reply object goes to ContactInfo, not a nested key; this always returns true.
         */
        @Override
        public boolean parse(JSONObject object) {
            payInfo = new ContactInfo(object);
            return true;
        }

        /**
         * Only calls super.init; payInfo is not reset here.
         */
        @Override
        protected void init() {
            super.init();
        }

        /**
         * Null until parse has run.
         */
        public ContactInfo getPayInfo() {
            return payInfo;
        }
    }
}
