/*
 * Fetches a VIP rights entry, a URL and a name, from the "c807" endpoint with an empty body. It
 * posts a VipRightsResult on the default EventBus from each base-job callback.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetVipRightsJob extends LosableNetworkJob {

    private static String TAG = "GetVipRightsJob";

    private static String vipRightsUrl = BASE_URL + "c807";

    /**
     * Protected rather than private, so a subclass can build a job with its own URL or body.
     */
    protected GetVipRightsJob(String url, JSONObject params) {
        super(url, params);
    }

    public static GetVipRightsJob instance() {
        JSONObject jsonObject = new JSONObject();
        return new GetVipRightsJob(vipRightsUrl, jsonObject);
    }

    @Override
    protected void onJobCached(int mStatus, String feedback) {

        EventBus.getDefault().post(new VipRightsResult(mStatus, feedback));

    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {

        EventBus.getDefault().post(new VipRightsResult(response, feedback));

    }

    @Override
    protected void onJobFailed(int errorCode) {

        EventBus.getDefault().post(new VipRightsResult(errorCode));

    }

    public class VipRightsResult extends JobResult {
        /**
         * Inside VipRightsResult this field hides the outer static vipRightsUrl. A bare
         * vipRightsUrl in this class therefore means the parsed value, not the endpoint.
         */
        public String vipRightsUrl;
        public String vipRightsName;

        protected VipRightsResult(Response response, String feedback) {
            super(response, feedback);
        }

        protected VipRightsResult(int errorCode) {
            super(errorCode);
        }

        protected VipRightsResult(int status, String feedback) {
            super(status, feedback);
        }

        /**
         * Returns true for any data. "d1" read with optString is "" when absent; "d2" goes through
         * readString.
         */
        @Override
        public boolean parse(JSONObject data) {
            this.vipRightsUrl = data.optString("d1");
            this.vipRightsName = readString("d2", data);
            return true;
        }

        @Override
        public String toString() {
            return "Feedback{" +
                    "vipRightsUrl='" + vipRightsUrl + '\'' +
                    "vipRightsName='" + vipRightsName + '\'' +
                    '}';
        }
    }
}
