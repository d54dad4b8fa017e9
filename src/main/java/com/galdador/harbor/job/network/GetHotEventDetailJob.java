/*
 * Fetches one event's details. instance sends the id as "d0" to the "c802" endpoint, and each of
 * the three base-job callbacks posts a HotEventDetailResult on the default EventBus. parse copies
 * keys "d1" to "d4" into four public strings, which init presets to empty.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetHotEventDetailJob extends LosableNetworkJob {

    private static final String eventDetailUrl = BASE_URL + "c802";

    private GetHotEventDetailJob(String url, JSONObject params) {
        super(url, params);
    }

    /**
     * Returns null only when put throws. A null id is sent as a body without "d0".
     */
    public static GetHotEventDetailJob instance(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", id);
            return new GetHotEventDetailJob(eventDetailUrl, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onJobCached(int mStatus, String feedback) {

        EventBus.getDefault().post(new HotEventDetailResult(mStatus, feedback));

    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {

        EventBus.getDefault().post(new HotEventDetailResult(response, feedback));

    }

    @Override
    protected void onJobFailed(int errorCode) {

        EventBus.getDefault().post(new HotEventDetailResult(errorCode));

    }

    public class HotEventDetailResult extends JobResult {

        public String eventId;
        public String eventName;
        public String eventTime;
        public String eventAddress;

        public HotEventDetailResult(Response response, String feedback) {
            super(response, feedback);
        }

        public HotEventDetailResult(int errorCode) {
            super(errorCode);
        }

        protected HotEventDetailResult(int status, String feedback) {
            super(status, feedback);
        }

        /**
         * Always returns true. Absent keys give "" through optString, while the name at "d2" is
         * read through readString.
         */
        @Override
        public boolean parse(JSONObject data) {

            eventId = data.optString("d1");
            eventName = JobResult.readString("d2", data);
            eventTime = data.optString("d3");
            eventAddress = data.optString("d4");
            return true;
        }

        @Override
        protected void init() {
            // The four fields start as "", so a result that parse never fills reads as empty text
            // rather than null.
            super.init();
            eventId = "";
            eventName = "";
            eventTime = "";
            eventAddress = "";

        }
    }
}
