/*
 * Sends a payment request for one order to BASE_URL plus c806, with the order id, the amount and a
 * reserved field as d0, d1 and d2. instance() returns null when the order id is null or empty, or
 * when the JSON cannot be built. Success and failure each post a UnionPayResult on the default
 * EventBus, while the cached callback posts nothing. The result's parse keeps the string under d1,
 * which getData() returns.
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
 * 热点活动支付——银联支付
 */
public class HotEventUnionPayJob extends LosableNetworkJob {
    private static final String TAG = "HotEventUnionPayJob";

    private static final String URL = BASE_URL + "c806";

    protected HotEventUnionPayJob(String URL, JSONObject jsonObject) {
        super(URL, jsonObject);
    }

    /**
     * 银联付款 接口名字：c806
     * @param code 订单id
     * @param pay  本次支付金额
     * @param reserve  预留字段
     */
    public static HotEventUnionPayJob instance(String code, String pay , String reserve) {
        // Only the order id is tested. The pay and reserve values are put as given, and a null one
        // drops its key from the body.
        if (!TextUtils.isEmpty(code)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("d0", code);
                jsonObject.put("d1", pay);
                jsonObject.put("d2",reserve);

                return new HotEventUnionPayJob(URL, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new UnionPayResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new UnionPayResult(code));
    }

    /**
     * The body is empty, so a cached response never reaches subscribers. Only onJobSucceeded and
     * onJobFailed post a UnionPayResult.
     */
    @Override
    protected void onJobCached(int code, String body) {
    }

    public class UnionPayResult extends JobResult {
        /**
         * Stays null until parse runs, because init() does not set it.
         */
        private String data;

        protected UnionPayResult(Response response, String body) {
            super(response, body);
        }

        protected UnionPayResult(int code) {
            super(code);
        }

        protected UnionPayResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            // optString yields "" when d1 is missing, so after parse data is never null.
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
