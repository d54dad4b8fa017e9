/*
 * Builds a job that sends one order id as field d0 to BASE_URL plus c805 and reports the outcome
 * on the default EventBus. The constructor is private, so instance() is the only way to create a
 * job. instance() returns null when the id is null or empty, or when building the JSON throws.
 * Each of the three outcome callbacks wraps its data in a BalancePayResult. That result's parse
 * reads no fields, so subscribers get only what JobResult itself carries.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

/**
 * 热点活动余额付款
 */
public class HotEventBalancePayJob extends LosableNetworkJob {
    private static final String TAG = "HotEventBalancePayJob";
    private static final String URL = BASE_URL + "c805";

    private HotEventBalancePayJob(String URL, JSONObject jsonObject) {
        super(URL, jsonObject);
    }

    /**
     * 余额付款 接口名字：c805
     *
     * @param orderId 订单id
     */
    public static HotEventBalancePayJob instance(String orderId) {
        // TextUtils.isEmpty is true for both null and "", so either one yields no job and a null
        // return.
        if (!TextUtils.isEmpty(orderId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("d0", orderId);
                return new HotEventBalancePayJob(URL, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new BalancePayResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new BalancePayResult(code));
    }

    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new BalancePayResult(code, body));
    }


    /**
     * This is an inner, non-static class, so each result holds a reference to the job instance
     * that posted it.
     */
    public class BalancePayResult extends JobResult {

        protected BalancePayResult(Response response, String body) {
            super(response, body);
        }

        protected BalancePayResult(int code) {
            super(code);
        }

        protected BalancePayResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }
    }
}
