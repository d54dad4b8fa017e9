/*
 * Requests the packages for a ship and cabin type. instance puts the ship id as "d0" and the cabin
 * type as "d1" into the body for the "c207" endpoint. Each base-job callback posts a
 * ShipPackageResult on the default EventBus. parse converts the "d1" array into AddressInfo
 * objects, kept in a list that init creates and getPackages returns.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressInfo;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetShipPackageJob extends LosableNetworkJob {
    private static final String TAG = "GetShipPackageJob";

    private static final String shipPackageUrl = BASE_URL + "c207";

    private GetShipPackageJob(String url, JSONObject params) {
        super(url, params);
    }

    /**
     * Returns null only when put throws. A null argument removes its key from the body instead of
     * failing.
     */
    public static GetShipPackageJob instance(String shipId, String cabinType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", shipId);
            jsonObject.put("d1", cabinType);
            return new GetShipPackageJob(shipPackageUrl, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {

        EventBus.getDefault().post(new ShipPackageResult(response, feedback));

    }

    @Override
    protected void onJobFailed(int errorCode) {

        EventBus.getDefault().post(new ShipPackageResult(errorCode));

    }

    @Override
    protected void onJobCached(int status, String feedback) {

        EventBus.getDefault().post(new ShipPackageResult(status, feedback));

    }

    public class ShipPackageResult extends JobResult {
        private ArrayList<AddressInfo> packages;

        protected ShipPackageResult(Response response, String feedback) {
            super(response, feedback);
        }

        protected ShipPackageResult(int errorCode) {
            super(errorCode);
        }

        protected ShipPackageResult(int status, String feedback) {
            super(status, feedback);
        }

        @Override
        public boolean parse(JSONObject data) {
            boolean isSuccess = false;
            try {

                // A missing "d1" leaves the list empty and parse returns true. A non-object
                // element makes getJSONObject throw: parse then returns false and keeps the
                // packages added so far, so for [obj, "x", obj] the list holds one.
                final JSONArray array = data.optJSONArray("d1");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        packages.add(new AddressInfo(object));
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
            // packages is assigned only here, so parse depends on init having run first.
            packages = new ArrayList<AddressInfo>();
        }

        public ArrayList<AddressInfo> getPackages() {
            return packages;
        }
    }
}
