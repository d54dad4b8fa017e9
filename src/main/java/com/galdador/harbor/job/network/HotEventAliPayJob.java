/*
 * Sends an event id, a number and a remark as "d0", "d1" and "d2" to the "c803" endpoint. Each
 * base-job callback posts an AliPayResult on the default EventBus. The result exposes the single
 * string read from "d1" through getPayInfo.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class HotEventAliPayJob extends LosableNetworkJob {

    private static final String TAG = "HotEventAliPayJob";

    private static final String aliPayUrl = BASE_URL + "c803";

    private HotEventAliPayJob(String url, JSONObject params) {
        super(url, params);
    }

    /**
     * num is sent as a string exactly as given. A null for any argument removes that key from the
     * body, and null comes back only when put throws.
     */
    public static HotEventAliPayJob instance(String id, String num, String remark) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", id);
            jsonObject.put("d1", num);
            jsonObject.put("d2", remark);
            return new HotEventAliPayJob(aliPayUrl, jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {

        EventBus.getDefault().post(new AliPayResult(response, feedback));

    }

    @Override
    protected void onJobFailed(int errorCode) {

        EventBus.getDefault().post(new AliPayResult(errorCode));

    }

    @Override
    protected void onJobCached(int status, String feedback) {

        EventBus.getDefault().post(new AliPayResult(status, feedback));

    }

    public class AliPayResult extends JobResult {
        private String payInfo;

        protected AliPayResult(Response response, String feedback) {
            super(response, feedback);
        }

        protected AliPayResult(int errorCode) {
            super(errorCode);
        }

        protected AliPayResult(int status, String feedback) {
            super(status, feedback);
        }

        @Override
        public boolean parse(JSONObject data) {

            // Returns true for any data. An absent "d1" yields "" and a non-string value yields
            // its text form, so callers should check for empty before passing it on.
            this.payInfo = data.optString("d1");
            return true;
        }

        @Override
        protected void init() {
            // payInfo is not preset, so it stays null until parse runs.
            super.init();
        }

        public String getPayInfo() {
            return payInfo;
        }
    }
}
