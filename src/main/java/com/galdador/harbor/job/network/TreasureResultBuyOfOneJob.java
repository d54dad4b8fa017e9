/*
 * Requests one page of treasure results of a given kind. Paging uses two cursors, cursor and
 * slaveCursor, which are sent with kind and page size in d0 to d3 to a fixed endpoint. Success,
 * failure and cached replies are each posted as a TreasureResultBuyOfOneResult on the default
 * EventBus. The result turns the reply's d1 array into TreasureResultItem objects and keeps d2 in
 * its cursor field. It also reads customizedData from the job that created it.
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
import unnamed.TreasureResultItem;
import de.greenrobot.event.EventBus;

public class TreasureResultBuyOfOneJob extends LosableNetworkJob{

    private static final String TAG = "TreasureResultBuyOfOneJob";
    private static final String URL = BASE_URL + "c710";


    private TreasureResultBuyOfOneJob(String endpoint, JSONObject data) {
        super(endpoint, data);
    }

    /**
     * Example: kind "1", cursor "0", slaveCursor "0" and pageSize "20" give the body
     * {"d0":"1","d1":"0","d2":"0","d3":"20"}. A null argument drops its key. Returns null only on
     * JSONException.
     */
    public static TreasureResultBuyOfOneJob instance(String kind, String cursor, String slaveCursor, String pageSize) {
        JSONObject data = new JSONObject();
        TreasureResultBuyOfOneJob job = null;
        try {
            data.put("d0", kind);
            data.put("d1", cursor);
            data.put("d2", slaveCursor);
            data.put("d3", pageSize);
            job = new TreasureResultBuyOfOneJob(URL, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    @Override
    protected void onJobCached(int reason, String cachedData) {
        EventBus.getDefault().post(new TreasureResultBuyOfOneResult(reason, cachedData));
    }

    @Override
    protected void onJobSucceeded(Response response, String responseData) {
        EventBus.getDefault().post(new TreasureResultBuyOfOneResult(response, responseData));
    }

    @Override
    protected void onJobFailed(int reason) {
        EventBus.getDefault().post(new TreasureResultBuyOfOneResult(reason));
    }

    public class TreasureResultBuyOfOneResult extends JobResult {
        /**
         * Package-private, so code in the same package reads these fields directly; cursor has no
         * getter.
         */
        List<TreasureResultItem> items;
        String cursor;

        protected TreasureResultBuyOfOneResult(Response response, String responseData) {
            super(response, responseData);
        }

        protected TreasureResultBuyOfOneResult(int reason) {
            super(reason);
        }

        protected TreasureResultBuyOfOneResult(int reason, String cachedData) {
            super(reason, cachedData);
        }

        @Override
        protected void init() {
            super.init();
            // Each result starts with an empty list, and parse only appends to it.
            items = new ArrayList<>();
        }

        /**
         * On the first element that is not an object, returns false, and the items added before it
         * stay in the list.
         */
        @Override
        public boolean parse(JSONObject data) {
            try {
                // A missing or non-array d1, as in a 201 reply, gives no items. A non-object
                // element is caught below and reported as a failure.
                JSONArray array = data.optJSONArray("d1");
                if (array != null && array.length() > 0) {
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject innerObject = array.getJSONObject(index);
                        items.add(new TreasureResultItem(innerObject));
                    }
                }
                // "" if d2 is absent.
                cursor = data.optString("d2");

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * Returns the list itself rather than a copy.
         */
        public List<TreasureResultItem> getItems() {
            return items;
        }

        @Override
        public String getCustomizedData() {
            // Each result reads this field from the job that created it.
            return TreasureResultBuyOfOneJob.this.customizedData;
        }
    }
}
