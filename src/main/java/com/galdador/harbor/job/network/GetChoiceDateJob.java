/*
 * Requests the selectable dates for a ship and a package. instance puts the two ids into a JSON
 * body under "d0" and "d1" for the "c206" endpoint. Each of the three base-job callbacks (success,
 * failure, cached) wraps its outcome in a ChoiceDateResult and posts it on the default EventBus,
 * so one subscriber type receives every outcome. ChoiceDateResult.parse turns the "d1" array of
 * the response into SelectableDate objects, kept in a list that init creates.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galdador.harbor.job.model.SelectableDate;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetChoiceDateJob extends LosableNetworkJob {
    private static final String TAG = "GetChoiceDateJob";

    private static final String choiceDateUrl = BASE_URL + "c206";

    private GetChoiceDateJob(String url, JSONObject params) {
        super(url, params);
    }

    /**
     * Returns null instead of a job when put throws, so callers must check before using it. A null
     * id raises no error: org.json's put removes the key for a null value, so the body just lacks
     * "d0" or "d1".
     */
    public static GetChoiceDateJob instance(String shipId, String packageId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", shipId);
            jsonObject.put("d1", packageId);
            return new GetChoiceDateJob(choiceDateUrl, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {

        EventBus.getDefault().post(new ChoiceDateResult(response, feedback));

    }

    @Override
    protected void onJobFailed(int errorCode) {

        EventBus.getDefault().post(new ChoiceDateResult(errorCode));

    }

    @Override
    protected void onJobCached(int status, String feedback) {

        EventBus.getDefault().post(new ChoiceDateResult(status, feedback));

    }

    public class ChoiceDateResult extends JobResult {
        private ArrayList<SelectableDate> dates;

        protected ChoiceDateResult(Response response, String feedback) {
            super(response, feedback);
        }

        protected ChoiceDateResult(int errorCode) {
            super(errorCode);
        }

        protected ChoiceDateResult(int status, String feedback) {
            super(status, feedback);
        }

        @Override
        public boolean parse(JSONObject data) {
            boolean isSuccess = false;
            try {

                // A missing or non-array "d1" gives null here, which leaves the list empty and
                // still returns true. If an element is not an object, getJSONObject throws and
                // parse returns false but keeps the dates added before it: for [obj, 7, obj] the
                // list holds one date.
                final JSONArray array = data.optJSONArray("d1");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        dates.add(new SelectableDate(object));
                    }
                }
                isSuccess = true;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

        @Override
        protected void init() {
            super.init();
            // dates is assigned only here, so parse needs init to have run first.
            dates = new ArrayList<SelectableDate>();
        }

        public ArrayList<SelectableDate> getDates() {
            return dates;
        }
    }
}
