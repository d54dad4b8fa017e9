/*
 * Requests one page of treasure items of a given kind, starting at a cursor. The request goes to a
 * fixed endpoint with kind, cursor and page size in d0 to d2. Success, failure and cached replies
 * are each posted as a TreasureBuyOfOneResult on the default EventBus. The result turns the
 * reply's d1 array into TreasureBuyItem objects and keeps the d2 string in its cursor field.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import unnamed.TreasureBuyItem;
import de.greenrobot.event.EventBus;

public class TreasureBuyOfOneJob extends LosableNetworkJob {

    private static final String URL = BASE_URL + "c702";

    protected TreasureBuyOfOneJob(String endpoint, JSONObject data) {
        super(endpoint, data);
    }

    /**
     * The page size travels as a string, like the other two values. Returns null only when a put
     * throws JSONException.
     */
    public static TreasureBuyOfOneJob instance(String kind, String cursor, String pageSize) {
        StringBuilder builder = new StringBuilder();
        JSONObject data = new JSONObject();
        TreasureBuyOfOneJob job = null;
        try {
            data.put("d0", kind);
            data.put("d1", cursor);
            data.put("d2", pageSize);
            builder.append(URL).append(kind)
                    .append(cursor).append(pageSize)
                    .append("/").append("c702");
            job = new TreasureBuyOfOneJob(URL, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    @Override
    protected void onJobCached(int reason, String cachedData) {
        EventBus.getDefault().post(new TreasureBuyOfOneResult(reason, cachedData));
    }

    @Override
    protected void onJobSucceeded(Response response, String responseData) {
        EventBus.getDefault().post(new TreasureBuyOfOneResult(response, responseData));
    }

    @Override
    protected void onJobFailed(int reason) {
        EventBus.getDefault().post(new TreasureBuyOfOneResult(reason));
    }

    public class TreasureBuyOfOneResult extends JobResult {
        /**
         * Package-private, so code in the same package can read these fields directly; cursor has
         * no getter.
         */
        List<TreasureBuyItem> items;
        String cursor;

        protected TreasureBuyOfOneResult(Response response, String responseData) {
            super(response, responseData);
        }

        protected TreasureBuyOfOneResult(int reason) {
            super(reason);
        }

        protected TreasureBuyOfOneResult(int reason, String cachedData) {
            super(reason, cachedData);
        }

        @Override
        protected void init() {
            super.init();
            // Each result starts with an empty list, and parse only appends to it.
            items = new ArrayList<>();
        }

        @Override
        public boolean parse(JSONObject data) {
            try {
                // A missing or non-array d1, as in a 201 reply, gives no items. A non-object
                // element is caught below and reported as a failure.
                JSONArray array = data.optJSONArray("d1");
                if (array != null && array.length() > 0) {
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject innerObject = array.getJSONObject(index);
                        items.add(new TreasureBuyItem(innerObject));
                    }
                }
                // Yields "" when d2 is missing.
                cursor = data.optString("d2");

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * Returns the list itself, so changes made by a caller show up in the result.
         */
        public List<TreasureBuyItem> getItems() {
            return items;
        }
    }
}
