/*
 * Asks the "c515" endpoint for the unread message count, sending an empty body. It posts an
 * UnreadMessageResult on the default EventBus from each of the success, failure and cached
 * callbacks. The result holds the count as a string taken from "d1".
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetUnreadMessageJob extends LosableNetworkJob {
    private static final String unreadMessageUrl = BASE_URL + "c515";

    private GetUnreadMessageJob(String url, JSONObject params) {
        super(url, params);
    }

    public static GetUnreadMessageJob instance() {

        final JSONObject jsonObject = new JSONObject();
        return new GetUnreadMessageJob(unreadMessageUrl, jsonObject);

    }

    @Override
    protected void onJobCached(int mStatus, String feedback) {

        EventBus.getDefault().post(new UnreadMessageResult(mStatus, feedback));

    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {

        EventBus.getDefault().post(new UnreadMessageResult(response, feedback));

    }

    @Override
    protected void onJobFailed(int errorCode) {

        EventBus.getDefault().post(new UnreadMessageResult(errorCode));

    }

    /**
     * There is no init override, so unreadMessageCount is null until parse sets it.
     */
    public class UnreadMessageResult extends JobResult {

        public String unreadMessageCount;

        public UnreadMessageResult(Response response, String feedback) {
            super(response, feedback);
        }

        public UnreadMessageResult(int errorCode) {
            super(errorCode);
        }

        protected UnreadMessageResult(int status, String feedback) {
            super(status, feedback);
        }

        /**
         * Keeps the count as text: optString turns a numeric 3 into "3" and an absent "d1" into
         * "". Callers that convert it to a number must handle the empty case. Returns true in
         * every case.
         */
        @Override
        public boolean parse(JSONObject data) {

            this.unreadMessageCount = data.optString("d1");
            return true;
        }

        @Override
        public String toString() {
            return "Feedback{" +
                    "unreadMessageCount='" + unreadMessageCount + '\'' +
                    '}';
        }

    }

}
