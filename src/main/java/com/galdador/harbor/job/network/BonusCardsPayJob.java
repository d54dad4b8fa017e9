/*
 * Sends a card number and a password as d0 and d1 to the c504 endpoint. It posts a
 * BonusCardsPayResult on the default EventBus for success, failure or a cached reply. The result
 * reads nothing from the reply body.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class BonusCardsPayJob extends LosableNetworkJob {

    private static final String TAG = "BonusCardsPayJob";

    private static final String PAY_URL = BASE_URL + "c504";

    protected BonusCardsPayJob(String tag, JSONObject json) {
        super(tag, json);
    }

    public static BonusCardsPayJob instance(String cardNo, String cardPwd) {

        JSONObject jsonObject;
        // Only the card number is checked. An empty or null number returns null, while a null
        // password just removes d1 from the JSON.
        if (!TextUtils.isEmpty(cardNo)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("d0", cardNo);
                jsonObject.put("d1", cardPwd);
                return new BonusCardsPayJob(PAY_URL, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String result) {
        EventBus.getDefault().post(new BonusCardsPayResult(response, result));
    }

    @Override
    protected void onJobFailed(int statusCode) {
        EventBus.getDefault().post(new BonusCardsPayResult(statusCode));
    }

    @Override
    protected void onJobCached(int statusCode, String result) {
        EventBus.getDefault().post(new BonusCardsPayResult(statusCode, result));
    }

    public class BonusCardsPayResult extends JobResult {


        protected BonusCardsPayResult(Response response, String result) {
            super(response, result);
        }

        protected BonusCardsPayResult(int statusCode) {
            super(statusCode);
        }

        protected BonusCardsPayResult(int statusCode, String result) {
            super(statusCode, result);
        }

        @Override
        public boolean parse(JSONObject result) {
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }
    }
}
