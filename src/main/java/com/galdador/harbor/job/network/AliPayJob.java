/*
 * Sends an item id, a quantity and an address string to the c501 endpoint. It posts an
 * AliPayResult on the default EventBus for success, failure or a cached reply. The result exposes
 * the reply's d1 string as payInfo.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class AliPayJob extends LosableNetworkJob {
    private static final String TAG = "AliPayJob";
    private static final String ALIPAY_URL = BASE_URL + "c501";

    private AliPayJob(String tag, JSONObject json) {
        super(tag, json);
    }

    /**
     * The arguments go in unchecked as d0, d1 and d2. A null argument drops its key instead of
     * failing, and null is returned only if building the JSON throws.
     */
    public static AliPayJob instance(String feeId, String qty, String url) {
        JSONObject app = new JSONObject();
        try {
            app.put("d0", feeId);
            app.put("d1", qty);
            app.put("d2", url);
            return new AliPayJob(ALIPAY_URL, app);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String result) {
        EventBus.getDefault().post(new AliPayResult(response, result));
    }

    @Override
    protected void onJobFailed(int statusCode) {
        EventBus.getDefault().post(new AliPayResult(statusCode));
    }

    @Override
    protected void onJobCached(int statusCode, String result) {
        EventBus.getDefault().post(new AliPayResult(statusCode, result));
    }

    public class AliPayResult extends JobResult {
        private String payInfo;

        protected AliPayResult(Response response, String result) {
            super(response, result);
        }

        protected AliPayResult(int statusCode) {
            super(statusCode);
        }

        protected AliPayResult(int statusCode, String result) {
            super(statusCode, result);
        }

        @Override
        public boolean parse(JSONObject result) {
            // A missing d1 yields an empty string, and parse never reports failure.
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
