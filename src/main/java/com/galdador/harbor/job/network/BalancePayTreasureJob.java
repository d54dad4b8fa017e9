/*
 * Sends an order id as d0 to the c708 endpoint and posts a BalancePayTreasureResult on the default
 * EventBus for success, failure or a cached reply. The constructor is protected, so subclasses can
 * build jobs directly, while other callers go through instance(). The result reads nothing from
 * the reply.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class BalancePayTreasureJob extends LosableNetworkJob {

    private static final String TREASURE_PAY_URL = BASE_URL + "c708";

    protected BalancePayTreasureJob(String tag, JSONObject json) {
        super(tag, json);
    }

    public static BalancePayTreasureJob instance(String orderId) {

        JSONObject jsonObject = new JSONObject();
        // A null or empty orderId returns null, and no job is made or sent.
        if (!TextUtils.isEmpty(orderId)) {
            try {
                jsonObject.put("d0", orderId);
                return new BalancePayTreasureJob(TREASURE_PAY_URL, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onJobCached(int statusCode, String result) {
        EventBus.getDefault().post(new BalancePayTreasureResult(statusCode, result));
    }

    @Override
    protected void onJobSucceeded(Response response, String result) {
        EventBus.getDefault().post(new BalancePayTreasureResult(response, result));
    }

    @Override
    protected void onJobFailed(int statusCode) {
        EventBus.getDefault().post(new BalancePayTreasureResult(statusCode));
    }

    public class BalancePayTreasureResult extends JobResult {


        protected BalancePayTreasureResult(Response response, String result) {
            super(response, result);
        }

        protected BalancePayTreasureResult(int statusCode) {
            super(statusCode);
        }

        protected BalancePayTreasureResult(int statusCode, String result) {
            super(statusCode, result);
        }

        @Override
        public boolean parse(JSONObject result) {
            return true;
        }
    }
}
