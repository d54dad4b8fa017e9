/*
 * Fetches an order for a user and a device number and posts a YydbOrderResult on the default
 * EventBus. instance sends the two values as d0 and d1; the result's parse wraps the whole reply
 * in a ProfileInfo held in the public order field, which init clears to null.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;
import unnamed.ProfileInfo;

public class YydbOrderJob extends LosableNetworkJob {
    private static final String orderUrl = BASE_URL + "c705";

    /**
     * Neither argument is checked; returns null only on a caught JSONException.
     */
    public static YydbOrderJob instance(String userId, String deviceNumber) {
        YydbOrderJob job = null;
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("d0", userId);
            jObj.put("d1",  deviceNumber);
            job = new YydbOrderJob(orderUrl, jObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    /**
     * Each of the three callbacks posts a YydbOrderResult on the default EventBus; they differ
     * only in which constructor they use.
     */
    @Override
    protected void onJobCached(int code, String body) {
        YydbOrderResult result = new YydbOrderResult(code, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        YydbOrderResult result = new YydbOrderResult(response, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobFailed(int code) {
        YydbOrderResult result = new YydbOrderResult(code);
        EventBus.getDefault().post(result);
    }

    private YydbOrderJob(String url, JSONObject object) {
        super(url, object);
    }

    public class YydbOrderResult extends JobResult {
        /**
         * Public and mutable; null until parse stores a ProfileInfo built from the whole reply
         * object.
         */
        public ProfileInfo order;

        public YydbOrderResult(Response response, String body) {
            super(response, body);
        }

        public YydbOrderResult(int code) {
            super(code);
        }

        protected YydbOrderResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject object) {
            order = new ProfileInfo(object);
            return true;
        }

        /**
         * Sets order back to null after super.init.
         */
        @Override
        protected void init() {
            super.init();
            order = null;
        }
    }
}
