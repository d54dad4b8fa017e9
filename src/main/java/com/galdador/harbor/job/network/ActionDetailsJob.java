/*
 * Requests the details of one activity and reports every outcome on the default EventBus as an
 * ActionDetailsResult. instance() builds the request JSON and an address that embeds the id and
 * the optional index before the c204 suffix. Success, failure and cached replies each map to one
 * result constructor. The result's parse fills a list of ActionDetail objects from the reply's d1
 * array.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionDetail;
import de.greenrobot.event.EventBus;
import unnamed.JobResult;

/**
 * 活动详情
 */
public class ActionDetailsJob extends LosableNetworkJob {

    private static final String TAG = "ActionDetailsJob";
    private static final String DETAILS_URL = BASE_URL;

    private ActionDetailsJob(String tag, JSONObject json) {
        super(tag, json);
    }

    /**
     * @param aid   活动ID
     * @param index 节点下标，可以为空
     */
    public static ActionDetailsJob instance(String aid, String index) {
        // Example: aid "12" with index "3" gives d0 "12", d1 "3" and an address of BASE_URL
        // followed by "123/c204". With a null index, d1 is left out and the address ends in
        // "12/c204".
        JSONObject jsonObj = new JSONObject();
        try {
            StringBuilder strBuilder = new StringBuilder();
            StringBuilder tagBuilder = new StringBuilder();
            jsonObj.put("d0", aid);
            tagBuilder.append(aid);
            if (index != null) {
                jsonObj.put("d1", index);
                tagBuilder.append(index);
            }
            strBuilder.append(DETAILS_URL)
                    .append(tagBuilder.toString())
                    .append("/")
                    .append("c204");
            return new ActionDetailsJob(strBuilder.toString(), jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON threw, so a caller can get null instead of a job.
        return null;
    }


    @Override
    protected void onJobSucceeded(Response response, String value) {
        EventBus.getDefault().post(new ActionDetailsResult(response, value));
    }

    @Override
    protected void onJobFailed(int statusCode) {
        EventBus.getDefault().post(new ActionDetailsResult(statusCode));
    }

    /**
     * Reduces a full Response to its status code and passes it on with the cached text.
     */
    protected void onJobCached(Response response, String value) {
        EventBus.getDefault().post(new ActionDetailsResult(response.code(), value));
    }

    @Override
    protected void onJobCached(int statusCode, String value) {
        EventBus.getDefault().post(new ActionDetailsResult(statusCode, value));
    }


    public class ActionDetailsResult extends JobResult {

        private ArrayList<ActionDetail> details;

        protected ActionDetailsResult(Response response, String value) {
            super(response, value);
        }

        protected ActionDetailsResult(int statusCode) {
            super(statusCode);
        }

        protected ActionDetailsResult(int statusCode, String value) {
            super(statusCode, value);
        }

        @Override
        public boolean parse(JSONObject iObj) {

            try {
                JSONArray array = iObj.optJSONArray("d1");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        ActionDetail detail = new ActionDetail(jsonObject);
                        details.add(detail);
                    }
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }


        @Override
        protected void init() {
            super.init();
            // details is created here, so parse depends on init having run first.
            details = new ArrayList<>();
        }

        /**
         * Returns the list created in init, so it is empty rather than null when the reply had no
         * entries.
         */
        public ArrayList<ActionDetail> getDetails() {
            return details;
        }
    }


}
