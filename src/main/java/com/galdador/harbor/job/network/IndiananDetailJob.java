/*
 * Loads the details of one activity from BASE_URL plus c703, sending the activity id as d0.
 * instance() returns null for a null or empty id. All three outcomes post a DetailResult on the
 * default EventBus. parse builds an IndianaDetailItem from the whole response object and stores it
 * in the public detailItem field, which init() resets to null.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;
import com.galdador.harbor.job.model.IndianaDetailItem;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

/**
 * 夺宝-商品详情
 * 接口名字：c703
 */
public class IndiananDetailJob extends LosableNetworkJob {

    private static final String URL = BASE_URL + "c703";

    protected IndiananDetailJob(String URL, JSONObject jsonObject) {
        super(URL, jsonObject);
    }

    public static IndiananDetailJob instance(String activityId) {
        // TextUtils.isEmpty is true for both null and "", so neither value creates a job.
        if (!TextUtils.isEmpty(activityId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("d0", activityId);
                return new IndiananDetailJob(URL, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new DetailResult(code, body));
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new DetailResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new DetailResult(code));
    }


    public class DetailResult extends JobResult {
        /**
         * Null after init() and until parse runs, so readers must check for null.
         */
        public IndianaDetailItem detailItem;

        public DetailResult(Response response, String body) {
            super(response, body);
        }

        public DetailResult(int code) {
            super(code);
        }

        protected DetailResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            // Each parse call replaces any earlier item with a new one, and the method accepts
            // every body.
            detailItem = new IndianaDetailItem(jsonObject);
            return true;
        }

        @Override
        protected void init() {
            super.init();
            detailItem = null;
        }
    }

}
