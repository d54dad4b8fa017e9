/*
 * Looks up the title and tax number of one invoice by its id at the "c323" endpoint. instance
 * turns down an empty id before any job exists, and the three callbacks each post an
 * InvoiceTitleResult on the default EventBus. parse reads "d1" and "d2" of the response data into
 * two public strings.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
public class GetInvoiceTitleJob extends LosableNetworkJob {

    private static final String invoiceTitleUrl = BASE_URL + "c323";

    private GetInvoiceTitleJob(String url, JSONObject params) {
        super(url, params);
    }

    /**
     * Returns null, without a job, when invoiceId is null or empty; TextUtils.isEmpty covers both.
     * It also returns null when building the body throws. Both cases pass a message to Logger.i, and
     * callers must check for null.
     */
    public static GetInvoiceTitleJob instance(String invoiceId) {
        if (TextUtils.isEmpty(invoiceId)) {
            Logger.i("invoice id is empty, ignored.");
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The id is known to be non-empty at this point, so "d0" is always present in the body
            // of a returned job.
            jsonObject.put("d0", invoiceId);

            return new GetInvoiceTitleJob(invoiceTitleUrl, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.i(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {

        EventBus.getDefault().post(new InvoiceTitleResult(response, feedback));

    }

    @Override
    protected void onJobFailed(int errorCode) {

        EventBus.getDefault().post(new InvoiceTitleResult(errorCode));

    }

    @Override
    protected void onJobCached(int status, String feedback) {

        EventBus.getDefault().post(new InvoiceTitleResult(status, feedback));

    }

    /**
     * init only calls the base class, so titleName and taxNo stay null until parse assigns them.
     */
    public class InvoiceTitleResult extends JobResult {
        public String titleName;
        public String taxNo;

        protected InvoiceTitleResult(Response response, String feedback) {
            super(response, feedback);
        }

        protected InvoiceTitleResult(int errorCode) {
            super(errorCode);
        }

        protected InvoiceTitleResult(int status, String feedback) {
            super(status, feedback);
        }

        /**
         * Always returns true. optString turns an absent key into "", so {"d1":"X"} gives
         * titleName "X" and taxNo "".
         */
        @Override
        public boolean parse(JSONObject data) {

            titleName = data.optString("d1");
            taxNo = data.optString("d2");
            return true;

        }

        @Override
        protected void init() {
            super.init();
        }
    }
}
