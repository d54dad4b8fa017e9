/*
 * Sends a report about a share to the c516 endpoint. The factory takes six strings, passes two of
 * them through JobResult.encode, places them under fixed keys, and logs the body. Each outcome
 * callback wraps its arguments in a ShareReportResult posted on the default EventBus. The result
 * keeps only the d1 string of the reply.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

import android.util.Log;
public class ShareReportJob extends LosableNetworkJob {

    private static final String url = BASE_URL + "c516";


    protected ShareReportJob(String url, JSONObject body) {
        super(url, body);
    }

    /**
     * The body keys do not follow parameter order: d0 is shareSource, d1 and d2 are the encoded
     * reportContent and reportRectContent, d3 is reportType, d4 is shareId and d5 is userId. job
     * stays null if any put throws.
     */
    public static ShareReportJob instance(String reportType,
                                          String reportContent,
                                          String reportRectContent,
                                          String shareId,
                                          String shareSource,
                                          String userId) {

        JSONObject infoObject = new JSONObject();
        ShareReportJob job = null;

        try {
            infoObject.put("d0", shareSource);

            infoObject.put("d1", JobResult.encode(reportContent));
            infoObject.put("d2", JobResult.encode(reportRectContent));
            infoObject.put("d3", reportType);
            infoObject.put("d4", shareId);
            infoObject.put("d5", userId);

            job = new ShareReportJob(url, infoObject);
            // Runs only when the job was built. It logs the full body, including both encoded
            // texts, at verbose level.
            Log.v("ShareReportJob", " request body:" + infoObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return job;
    }

    @Override
    protected void onJobCached(int code, String content) {
        EventBus.getDefault().post(new ShareReportResult(code, content));

    }

    @Override
    protected void onJobSucceeded(Response response, String returnVal) {
        EventBus.getDefault().post(new ShareReportResult(response, returnVal));

    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new ShareReportResult(code));
    }

    public class ShareReportResult extends JobResult {


        private String reportResult;

        protected ShareReportResult(Response resp, String ret) {
            super(resp, ret);
        }


        protected ShareReportResult(int errorCode) {
            super(errorCode);
        }

        protected ShareReportResult(int errorCode, String content) {
            super(errorCode, content);
        }

        @Override
        public boolean parse(JSONObject data) {

            // d1 becomes "" when absent, and parse returns true in every case.
            reportResult = data.optString("d1");
            return true;
        }

        public String getReportResult() {
            return reportResult;
        }
    }
}
