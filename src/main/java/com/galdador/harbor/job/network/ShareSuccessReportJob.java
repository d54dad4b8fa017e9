/*
 * Tells the c517 endpoint that a share, given by its id, succeeded. The factory puts the id into
 * the body. Each outcome callback wraps its arguments in a ShareSuccessReportResult posted on the
 * default EventBus. The result reads nothing from the reply.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class ShareSuccessReportJob extends LosableNetworkJob {

    private static final String TAG = ShareSuccessReportJob.class.getSimpleName();
    private static final String url = BASE_URL + "c517";


    protected ShareSuccessReportJob(String url, JSONObject body) {
        super(url, body);
    }

    /**
     * shareId goes under d0. Returns null if the put throws.
     */
    public static ShareSuccessReportJob instance(String shareId) {

        JSONObject infoObject = new JSONObject();
        ShareSuccessReportJob job;

        try {
            infoObject.put("d0", shareId);

            job = new ShareSuccessReportJob(url, infoObject);
        } catch (JSONException e) {
            e.printStackTrace();
            job = null;
        }

        return job;
    }

    @Override
    protected void onJobCached(int code, String content) {
        EventBus.getDefault().post(new ShareSuccessReportResult(code, content));

    }

    @Override
    protected void onJobSucceeded(Response response, String returnVal) {
        EventBus.getDefault().post(new ShareSuccessReportResult(response, returnVal));

    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new ShareSuccessReportResult(code));
    }

    public class ShareSuccessReportResult extends JobResult {

        protected ShareSuccessReportResult(Response resp, String ret) {
            super(resp, ret);
        }

        protected ShareSuccessReportResult(int errorCode) {
            super(errorCode);
        }

        protected ShareSuccessReportResult(int errorCode, String content) {
            super(errorCode, content);
        }

        /**
         * The reply body is ignored and every parse succeeds. Subscribers can rely only on the
         * state kept by the base result.
         */
        @Override
        public boolean parse(JSONObject data) {
            return true;
        }
    }
}
