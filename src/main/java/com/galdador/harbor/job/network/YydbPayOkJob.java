/*
 * Sends an order id to the endpoint at BASE_URL plus a fixed path and posts a YydbPayOkJobResult
 * on the default EventBus. instance sends the id as d0; the result's parse hands the reply object
 * to a YydbPayOkResult model kept in payOkResult.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;
import com.galdador.harbor.job.model.YydbPayOkResult;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class YydbPayOkJob extends LosableNetworkJob {
    private static final String payOkUrl = BASE_URL + "c709";

    /**
     * A null or "" orderId returns null without building JSON; a caught JSONException also returns
     * null.
     */
    public static YydbPayOkJob instance(String orderId) {
        YydbPayOkJob job = null;
        if (TextUtils.isEmpty(orderId)) {
            return job;
        }
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("d0", orderId);
            job = new YydbPayOkJob(payOkUrl, jObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    /**
     * Each callback builds the result with the constructor that matches its arguments and posts it
     * on the default EventBus to subscribers of YydbPayOkJobResult.
     */
    @Override
    protected void onJobCached(int code, String body) {
        YydbPayOkJobResult result = new YydbPayOkJobResult(code, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        YydbPayOkJobResult result = new YydbPayOkJobResult(response, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobFailed(int code) {
        YydbPayOkJobResult result = new YydbPayOkJobResult(code);
        EventBus.getDefault().post(result);
    }

    private YydbPayOkJob(String url, JSONObject object) {
        super(url, object);
    }

    /**
     * Non-static inner class; its name differs from the YydbPayOkResult model it wraps, which
     * comes from the model package.
     */
    public class YydbPayOkJobResult extends JobResult {
        /**
         * Public and null until parse runs; init sets it back to null.
         */
        public YydbPayOkResult payOkResult;

        public YydbPayOkJobResult(Response response, String body) {
            super(response, body);
        }

        public YydbPayOkJobResult(int code) {
            super(code);
        }

        protected YydbPayOkJobResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject object) {
            // Wraps the whole reply object, not a nested key; this always returns true.
            payOkResult = new YydbPayOkResult(object);
            return true;
        }

        @Override
        protected void init() {
            super.init();
            payOkResult = null;
        }
    }
}
