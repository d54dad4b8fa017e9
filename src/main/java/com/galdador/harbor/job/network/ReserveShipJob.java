/*
 * Builds a reservation request for one city, harbor and category, sends it through the
 * LosableNetworkJob machinery, and turns the reply into a list of ProductItem entries. The static
 * instance factory puts the three ids into both the JSON body and the request path. Each of the
 * three outcome callbacks wraps its arguments in a ReserveShipResult and posts it on the default
 * EventBus. Subscribers then read the parsed list through getShips.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import unnamed.ProductItem;
import de.greenrobot.event.EventBus;

public class ReserveShipJob extends LosableNetworkJob {

    private static final String TAG = ReserveShipJob.class.getSimpleName();
    private static final String url = BASE_URL;

    private ReserveShipJob(String url, JSONObject body) {
        super(url, body);
    }


    /**
     * Returns null if a JSON put throws, so callers must check for null before using the job. The
     * path joins the ids with no separator: cityId "7", harId "12" and catId "3" give BASE_URL +
     * "7123/c201".
     */
    public static ReserveShipJob instance(String cityId, String harId, String catId) {
        ReserveShipJob res;
        JSONObject reqBody = new JSONObject();
        StringBuilder sb = new StringBuilder();
        try {
            reqBody.put("d0", cityId);
            reqBody.put("d1", harId);
            reqBody.put("d2", catId);
            sb.append(BASE_URL).append(cityId).append(harId).append(catId).append("/").append("c201");
            res = new ReserveShipJob(sb.toString(), reqBody);
        } catch (JSONException e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    @Override
    protected void onJobSucceeded(Response response, String value) {
        EventBus.getDefault().post(new ReserveShipResult(response, value));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new ReserveShipResult(code));
    }

    @Override
    protected void onJobCached(int code, String content) {
        EventBus.getDefault().post(new ReserveShipResult(code, content));
    }

    public class ReserveShipResult extends JobResult {

        private ArrayList<ProductItem> ships;

        protected ReserveShipResult(Response resp, String ret) {
            super(resp, ret);
        }

        protected ReserveShipResult(int errorCode) {
            super(errorCode);
        }

        protected ReserveShipResult(int errorCode, String content) {
            super(errorCode, content);
        }

        @Override
        protected void init() {
            super.init();
            // parse appends to this list, so init must have run before parse. A new result starts
            // with an empty list.
            ships = new ArrayList<>();
        }

        @Override
        public boolean parse(JSONObject data) {
            boolean errorHandled = false;

            try {
                JSONArray temp = data.optJSONArray("d1");

                // A missing or empty d1 skips the loop and still returns true, leaving the list
                // empty.
                if (temp != null && temp.length() > 0) {
                    for (int i = 0; i < temp.length(); i++) {
                        // If entry i is not a JSON object, getJSONObject throws. Entries added
                        // before i stay in the list, and parse returns false.
                        JSONObject shipify = temp.getJSONObject(i);
                        ships.add(new ProductItem(shipify));
                    }
                }
                errorHandled = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return errorHandled;
        }

        public ArrayList<ProductItem> getShips() {
            return ships;
        }
    }
}
