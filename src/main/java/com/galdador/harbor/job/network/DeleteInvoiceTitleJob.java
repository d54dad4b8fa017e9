/*
 * Sends a delete request for an invoice title id and posts a DeleteInvoiceTitleResult on the
 * default EventBus from whichever of the three callbacks runs. The job extends LosableNetworkJob,
 * and the result reads no fields from the response.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class DeleteInvoiceTitleJob extends LosableNetworkJob {
    private static final String deleteInvoiceTitleUrl = BASE_URL + "c321";

    private DeleteInvoiceTitleJob(String url, JSONObject data) {
        super(url, data);
    }

    public static DeleteInvoiceTitleJob instance(String invoiceTitleId) {
        // Null or empty ids return null silently, with no log entry.
        if (TextUtils.isEmpty(invoiceTitleId))
            return null;

        JSONObject data = new JSONObject();
        try {
            // Null is also returned if this put throws JSONException.
            data.put("d0", invoiceTitleId);
            return new DeleteInvoiceTitleJob(deleteInvoiceTitleUrl, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new DeleteInvoiceTitleResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new DeleteInvoiceTitleResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        // The cached response reaches the result through its errorMessage parameter.
        EventBus.getDefault().post(new DeleteInvoiceTitleResult(errorCode, response));
    }

    public class DeleteInvoiceTitleResult extends JobResult {

        protected DeleteInvoiceTitleResult(Response response, String body) {
            super(response, body);
        }

        protected DeleteInvoiceTitleResult(int errorCode) {
            super(errorCode);
        }

        protected DeleteInvoiceTitleResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            // Always succeeds, because the result keeps nothing from the response.
            return true;
        }
    }
}
