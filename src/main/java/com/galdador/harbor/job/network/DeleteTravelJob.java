/*
 * Deletes a travel record for a user. instance puts the user id under "d0" and the travel id under
 * "d1", and each callback posts a DeleteTravelResult on the default EventBus. The result has no
 * fields, and its parse always succeeds.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class DeleteTravelJob extends LosableNetworkJob {
    private static final String tag = DeleteTravelJob.class.getSimpleName();

    private static final String deleteTravelUrl = BASE_URL + "c318";

    private DeleteTravelJob(String url, JSONObject data) {
        super(url, data);
    }

    public static DeleteTravelJob instance(String userId, String travelId) {
        // Neither id is checked; the builder returns null only when a put throws JSONException.
        JSONObject data = new JSONObject();
        try {
            data.put("d0", userId);
            data.put("d1", travelId);
            return new DeleteTravelJob(deleteTravelUrl, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new DeleteTravelResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new DeleteTravelResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        // Cached responses travel in the errorMessage slot of the result constructor.
        EventBus.getDefault().post(new DeleteTravelResult(errorCode, response));
    }

    public class DeleteTravelResult extends JobResult {

        protected DeleteTravelResult(Response response, String body) {
            super(response, body);
        }

        protected DeleteTravelResult(int errorCode) {
            super(errorCode);
        }

        protected DeleteTravelResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            // Returning true means any body that reaches parse is taken as a completed delete.
            return true;
        }
    }
}
