/*
 * Submits an order to the c705 endpoint with item as d0 and detailId as d1, and reports the
 * outcome on the default EventBus as a SubmitOrderResult. instance() builds the URL from baseUrl,
 * which holds BASE_URL, followed by c705. The result's parse builds an ItemDetail from the whole
 * response. getCustomizedData() reads the posting job's customizedData field through the
 * inner-class link back to the job.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ItemDetail;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

import android.util.Log;
public class IndianaSubmitOrderJob extends LosableNetworkJob {
    /**
     * Used both as the log tag and as the prefix of SubmitOrderResult.toString().
     */
    private static final String TAG = "IndianaSubmitOrderJob";
    private static final String baseUrl = BASE_URL;

    protected IndianaSubmitOrderJob(String URL, JSONObject jsonObject) {
        super(URL, jsonObject);
    }

    /*参数id*/
    public static IndianaSubmitOrderJob instance(String item,String detailId) {
        // The body is d0 item and d1 detailId, neither checked. The name follows BASE_URL, which
        // ends in a slash, as in the other jobs.
        StringBuilder builder = new StringBuilder();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", item);
            jsonObject.put("d1", detailId);

            // Writes the full request body to the debug log under TAG before the job is built.
            Log.d(TAG, "object:" + jsonObject.toString());

            // Produces the same string as BASE_URL + "c705", and the builder is used only for this
            // concatenation.
            builder.append(baseUrl).append("c705");
            return new IndianaSubmitOrderJob(builder.toString(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new SubmitOrderResult(code, body));
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new SubmitOrderResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new SubmitOrderResult(code));
    }

    /**
     * This is an inner, non-static class, so IndianaSubmitOrderJob.this inside it refers to the
     * job that created the result.
     */
    public class SubmitOrderResult extends JobResult {

        private ItemDetail orderInfo;

        protected SubmitOrderResult(Response response, String body) {
            super(response, body);
        }

        protected SubmitOrderResult(int code) {
            super(code);
        }

        protected SubmitOrderResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            orderInfo = new ItemDetail(jsonObject);
            return true;
        }

        /**
         * orderInfo goes back to null, so getOrderInfo() can return null after init().
         */
        @Override
        protected void init() {
            super.init();
            orderInfo = null;
        }

        public ItemDetail getOrderInfo() {
            return orderInfo;
        }

        @Override
        public String toString() {
            // String concatenation prints "null" for a null orderInfo, so before parse or after
            // init() this returns "IndianaSubmitOrderJobnull".
            return TAG + orderInfo;
        }

        @Override
        public String getCustomizedData() {
            // Reads the job's field at call time, so it reflects any change made to that field
            // after the result was created.
            return IndianaSubmitOrderJob.this.customizedData;
        }
    }

}
