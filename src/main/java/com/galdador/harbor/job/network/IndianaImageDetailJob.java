/*
 * Fetches a picture list for one activity. instance() sends the activity id as d0 to BASE_URL plus
 * c704 and returns null for a null or empty id. Each outcome posts an ImageDetailResult on the
 * default EventBus. That result's parse walks the array under d1 and collects each element's d0
 * string into imageUrls, and init() sets the list back to null.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

/**
 * 夺宝-获取图解
 */
public class IndianaImageDetailJob extends LosableNetworkJob {
    private static final String URL = BASE_URL + "c704";

    protected IndianaImageDetailJob(String URL, JSONObject jsonObject) {
        super(URL, jsonObject);
    }

    /**
     * 获取图解 接口名字：c704
     *
     * @param activityId 活动id
     */
    public static IndianaImageDetailJob instance(String activityId) {
        // TextUtils.isEmpty covers both null and "", and either one returns null without building
        // a job.
        if (!TextUtils.isEmpty(activityId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("d0", activityId);
                return new IndianaImageDetailJob(URL, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new ImageDetailResult(code, body));
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new ImageDetailResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new ImageDetailResult(code));
    }


    public class ImageDetailResult extends JobResult {

        /**
         * Null after init(). parse creates the list on first use.
         */
        public ArrayList<String> imageUrls;

        public ImageDetailResult(Response response, String body) {
            super(response, body);
        }

        public ImageDetailResult(int code) {
            super(code);
        }

        protected ImageDetailResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            //d0 图片地址
            if (imageUrls == null) {
                imageUrls = new ArrayList<>();
            }
            // The list is created if missing and then appended to, so repeated parse calls
            // accumulate entries until init() sets it back to null.
            try {
                // getJSONArray throws when d1 is missing or not an array. The catch then leaves
                // the list as it was, and parse still returns true.
                JSONArray array = jsonObject.getJSONArray("d1");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on an element that is not an object, which ends the
                    // loop early but keeps what was already added. For example, with d1 =
                    // [{"d0":"a"}, 5, {"d0":"b"}], only "a" is added.
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    // optString returns "" for an element without d0, so an empty string is added
                    // rather than skipped.
                    String string = jsonObject1.optString("d0");
                    imageUrls.add(string);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void init() {
            super.init();
            imageUrls = null;
        }
    }

}
