/*
 * Removes a traveller by sending the city id under "d0" and the user id under "d1", then posts a
 * DeleteTravellerResult on the default EventBus from the success, failure or cached callback. The
 * result parses nothing but returns the owning job's customizedData, which lets subscribers tell
 * which deletion an event belongs to.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class DeleteTravellerJob extends LosableNetworkJob {
    private static final String tag = DeleteTravellerJob.class.getSimpleName();

    private static final String deleteTravellerUrl = BASE_URL + "c513";

    private DeleteTravellerJob(String url, JSONObject data) {
        super(url, data);
    }

    public static DeleteTravellerJob instance(String cityId, String userId) {
        // Only the user id is checked. An empty or null user id returns null, while the city id is
        // passed on unchecked.
        if (!TextUtils.isEmpty(userId)) {
            JSONObject data = new JSONObject();
            try {
                data.put("d0", cityId);
                data.put("d1", userId);
                return new DeleteTravellerJob(deleteTravellerUrl, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached both when the user id is empty and when a put throws.
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new DeleteTravellerResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new DeleteTravellerResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        EventBus.getDefault().post(new DeleteTravellerResult(errorCode, response));
    }

    public class DeleteTravellerResult extends JobResult {

        protected DeleteTravellerResult(Response response, String body) {
            super(response, body);
        }

        protected DeleteTravellerResult(int errorCode) {
            super(errorCode);
        }

        protected DeleteTravellerResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            // Always true; no fields are read.
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }

        @Override
        public String getCustomizedData() {
            // Reads the outer job's customizedData field each time it is called.
            return DeleteTravellerJob.this.customizedData;
        }
    }
}
