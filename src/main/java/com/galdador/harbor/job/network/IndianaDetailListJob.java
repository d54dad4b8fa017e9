/*
 * Requests records for an activity from BASE_URL plus c704. It sends the activity id, the newest
 * index, the oldest index and contactIds as d0 to d3. Each outcome posts a DetailListResult on the
 * default EventBus. parse does no field-level parsing and keeps the whole response object in
 * rawData. Nothing in this class fills items or status from the body.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import unnamed.RecordPerson;
import de.greenrobot.event.EventBus;

/**
 * 获取夺宝记录
 */
public class IndianaDetailListJob extends LosableNetworkJob {

    private static final String URL = BASE_URL + "c704";

    protected IndianaDetailListJob(String URL, JSONObject jsonObject) {
        super(URL, jsonObject);
    }

    /**
     * 获取夺宝记录
     *
     * @param activiId      活动Id
     * @param latestCheckId 最新一条索引
     * @param oldestCheckId 最老一条索引
     * @param contactIds    旅行者ID
     */
    public static IndianaDetailListJob instance(String activiId, String latestCheckId
            , String oldestCheckId, String contactIds) {
        // The four values are stored unchecked. A null index drops its key, because JSONObject.put
        // removes a key given a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", activiId);
            jsonObject.put("d1", latestCheckId);
            jsonObject.put("d2", oldestCheckId);
            jsonObject.put("d3", contactIds);
            return new IndianaDetailListJob(URL, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new DetailListResult(code, body));
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new DetailListResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new DetailListResult(code));
    }

    public class DetailListResult extends JobResult {
        /**
         * Starts as an empty list, but init() replaces it with null.
         */
        public ArrayList<RecordPerson> items = new ArrayList<>();
        /**
         * Set to "0" by init(), and parse never changes it.
         */
        public String status;
        /**
         * Refers to the same JSONObject that was passed to parse, so later changes to that object
         * show through here.
         */
        public JSONObject rawData;

        public DetailListResult(int code) {
            super(code);
        }

        protected DetailListResult(int code, String body) {
            super(code, body);
        }

        public DetailListResult(Response response, String body) {
            super(response, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            // Returns true for every body, so parsing here cannot fail.
            rawData = jsonObject;
            return true;
        }

        /**
         * After init(), items is null rather than empty and status is "0", so code reading items
         * must check for null.
         */
        @Override
        protected void init() {
            super.init();
            items = null;
            status = "0";
        }
    }

}
