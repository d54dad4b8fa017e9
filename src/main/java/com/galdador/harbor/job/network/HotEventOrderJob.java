/*
 * Creates an order by sending an order type as d0 and an order id as d1 to BASE_URL plus c801. It
 * then posts an OrderResult on the default EventBus for a success, a failure or a cached body.
 * instance() checks neither argument and returns null only if a JSON put throws. OrderResult
 * copies the response fields d1, d2 and d3 into value1, value2 and value3.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

/**
 * 热点活动创建订单
 */
public class HotEventOrderJob extends LosableNetworkJob {
    private static final String URL = BASE_URL + "c801";

    private HotEventOrderJob(String URL, JSONObject jsonObject) {
        super(URL, jsonObject);
    }

    /**
     * 创建订单 接口名字：c801
     *
     * @param orderType 订单类型
     * @param orderId   订单Id
     */
    public static HotEventOrderJob instance(String orderType, String orderId) {
        // Neither argument is checked. JSONObject.put removes the key when given a null value, so
        // a null orderType or orderId leaves that key out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", orderType);
            jsonObject.put("d1", orderId);
            return new HotEventOrderJob(URL, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new OrderResult(code, body));
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new OrderResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new OrderResult(code));
    }

    public class OrderResult extends JobResult {
        /**
         * parse fills these from d1, d2 and d3 in that order, and init() sets all three to empty
         * strings.
         */
        public String value1, value2, value3;

        public OrderResult(Response response, String body) {
            super(response, body);
        }

        public OrderResult(int code) {
            super(code);
        }

        protected OrderResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            // optString returns "" for an absent key, so a missing field becomes an empty string
            // rather than null.
            value1 = jsonObject.optString("d1");
            value2 = jsonObject.optString("d2");
            value3 = jsonObject.optString("d3");
            return true;
        }

        @Override
        protected void init() {
            super.init();
            value1 = value2 = value3 = "";
        }
    }

}
