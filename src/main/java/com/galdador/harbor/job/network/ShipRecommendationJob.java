/*
 * Builds a recommendations request for one product and sends it through the LosableNetworkJob
 * base. The three request values go into the JSON body as d0 to d2 and are also joined into the
 * endpoint path, so each job targets one region, continent and product. Each callback wraps its
 * arguments in a ShipRecommendationResult. That result is an inner class, so it keeps a reference
 * to the job that created it and reads customizedData through that reference. Parsing fills a list
 * of ProductDetail from the reply's d1 array.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import unnamed.ProductDetail;
import de.greenrobot.event.EventBus;

import android.util.Log;
/**
 * Job that asks for recommendations for one product. Every outcome (success, failure or cached)
 * posts a ShipRecommendationResult through EventBus.getDefault().e.
 */
public class ShipRecommendationJob extends LosableNetworkJob {
    private static final String TAG = "ShipRecommendationJob";
    private static final String ENDPOINT = BASE_URL;




    private ShipRecommendationJob(String endpoint, JSONObject data) {
        super(endpoint, data);
    }

    /**
     * Returns null only if a put throws JSONException, so callers should check the result. A null
     * argument leaves its key out of the body but appends the text "null" to the path. Example:
     * "R1", "EU", "42" give BASE_URL + "R1EU42/c103". The three values are joined with no
     * separator between them.
     */
    public static ShipRecommendationJob instance(String region, String continent, String productId) {
        StringBuilder builder = new StringBuilder();
        JSONObject data = new JSONObject();
        ShipRecommendationJob job = null;
        try {
            data.put("d0", region);
            data.put("d1", continent);
            data.put("d2", productId);
            Log.d(TAG, "object:" + data.toString());

            // the endpoint path is built from the request values themselves
            builder.append(BASE_URL).append(region)
                    .append(continent).append(productId)
                    .append("/").append("c103");
            job = new ShipRecommendationJob(builder.toString(), data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String responseData) {
        EventBus.getDefault().post(new ShipRecommendationJob.ShipRecommendationResult(response, responseData));
    }

    @Override
    protected void onJobFailed(int reason) {
        EventBus.getDefault().post(new ShipRecommendationJob.ShipRecommendationResult(reason));
    }

    @Override
    protected void onJobCached(int reason, String cachedData) {
        EventBus.getDefault().post(new ShipRecommendationJob.ShipRecommendationResult(reason, cachedData));
    }

    /**
     * Non-static, so it can only be made from a job instance; the callbacks above use that
     * implicit outer reference.
     */
    public class ShipRecommendationResult extends JobResult {
        private ArrayList<ProductDetail> recommendations;

        protected ShipRecommendationResult(Response response, String responseData) {
            super(response, responseData);
        }

        protected ShipRecommendationResult(int reason) {
            super(reason);
        }

        protected ShipRecommendationResult(int reason, String cachedData) {
            super(reason, cachedData);
        }

        @Override
        protected void init() {
            super.init();
            // Each result starts with an empty list, and parse only appends to it.
            recommendations=new ArrayList<>();


        }


        @Override
        public boolean parse(JSONObject data) {
            try {
                // optJSONArray returns null when d1 is absent or is not an array, so such a reply
                // parses as a success with an empty list.
                JSONArray array = data.optJSONArray("d1");
                if (array != null && array.length() > 0) {
                    for (int index = 0; index < array.length(); index++) {
                        // getJSONObject throws if an element is not an object. parse then
                        // returns false, but elements added before it stay in the list.
                        JSONObject inner = array.getJSONObject(index);
                        recommendations.add(new ProductDetail(inner));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }


        /**
         * Returns the list itself rather than a copy, so a caller that changes it changes the
         * result.
         */
        public ArrayList<ProductDetail> getRecommendations() {
            return recommendations;
        }

        @Override
        public String toString() {
            return "ShipRecommendationJob"+recommendations;
        }

        @Override
        public String getCustomizedData() {
            // Reads the field of the enclosing job, so every result from the same job reports the
            // same value.
            return ShipRecommendationJob.this.customizedData;
        }
    }
}
