/*
 * Fetches two lists of ShipObj entries from the c101 endpoint, with an empty request body. The
 * instance factory builds the job, and each outcome callback wraps its arguments in a
 * RollingPicsReservedAreasResult posted on the default EventBus. parse fills the areas list from
 * d1 and the pics list from d2. Because the result is an inner class, it can also report the
 * customizedData of the job that created it.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;
import com.galdador.harbor.job.model.ShipObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class RollingPicsReservedAreasJob extends LosableNetworkJob {

    private static final String TAG = RollingPicsReservedAreasJob.class.getSimpleName();

    private static final String url = BASE_URL + "c101";


    private RollingPicsReservedAreasJob(String url, JSONObject body) {
        super(url, body);
    }


    /**
     * The body is an empty JSON object, so no put can throw. Unlike the factories that fill a
     * body, this one never returns null.
     */
    public static RollingPicsReservedAreasJob instance() {
        JSONObject reqBody = new JSONObject();
        RollingPicsReservedAreasJob res = new RollingPicsReservedAreasJob(url, reqBody);
        return res;
    }

    @Override
    protected void onJobSucceeded(Response response, String value) {
        EventBus.getDefault().post(new RollingPicsReservedAreasResult(response, value));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new RollingPicsReservedAreasResult(code));
    }

    @Override
    protected void onJobCached(int code, String content) {
        EventBus.getDefault().post(new RollingPicsReservedAreasResult(code, content));
    }

    public class RollingPicsReservedAreasResult extends JobResult {

        private ArrayList<ShipObj> areas;
        private ArrayList<ShipObj> pics;

        protected RollingPicsReservedAreasResult(Response resp, String ret) {
            super(resp, ret);
        }

        protected RollingPicsReservedAreasResult(int errorCode) {
            super(errorCode);
        }

        protected RollingPicsReservedAreasResult(int errorCode, String content) {
            super(errorCode, content);
        }

        @Override
        protected void init() {
            super.init();
            // parse appends to both lists, so they must be created here first.
            areas = new ArrayList<>();
            pics = new ArrayList<>();
        }

        @Override
        public boolean parse(JSONObject data) {
            boolean errorHandled = false;

            try {
                // d1 feeds areas and d2 feeds pics. Both hold ShipObj entries and are read the
                // same way, so a missing array simply leaves its list empty.
                JSONArray temp = data.optJSONArray("d1");

                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject item = temp.getJSONObject(i);
                        areas.add(new ShipObj(item));
                    }
                }
                temp = data.optJSONArray("d2");
                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject item = temp.getJSONObject(i);
                        pics.add(new ShipObj(item));
                    }
                }

                // Reached only if every array entry read as a JSON object. A failing entry skips
                // this line, keeps the entries added so far, and returns false.
                errorHandled = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return errorHandled;
        }

        public ArrayList<ShipObj> getAreas() {
            return areas;
        }

        public ArrayList<ShipObj> getPics() {
            return pics;
        }

        @Override
        public String getCustomizedData() {
            // The result is a non-static inner class, so it reads customizedData from the job
            // instance that created it, at the time of the call.
            return RollingPicsReservedAreasJob.this.customizedData;
        }
    }


}
