/*
 * Asks the server to delete an invoice by id and posts a DeleteInvoiceResult on the default
 * EventBus from the success, failure or cached callback. The job is built on PersistentNetworkJob,
 * and instance guards against an empty id and logs what it rejects. The result parses nothing from
 * the response.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.PersistentNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
public class DeleteInvoiceJob extends PersistentNetworkJob {
    private static final String deleteInvoiceUrl = BASE_URL + "c320";

    private DeleteInvoiceJob(String url, JSONObject data) {
        super(url, data);
    }

    public static DeleteInvoiceJob instance(String invoiceId) {
        // A null or empty id is logged and rejected with null before any body is built.
        if (TextUtils.isEmpty(invoiceId)) {
            Logger.i("invoice id is empty, ignored.", new Object[0]);
            return null;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("d0", invoiceId);
            return new DeleteInvoiceJob(deleteInvoiceUrl, data);
        } catch (JSONException e) {
            e.printStackTrace();
            // The exception message is also logged, after the stack trace, before falling through
            // to return null.
            Logger.i(e.getMessage(), new Object[0]);
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new DeleteInvoiceResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new DeleteInvoiceResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        // The cached response string fills the errorMessage constructor parameter.
        EventBus.getDefault().post(new DeleteInvoiceResult(errorCode, response));
    }

    public class DeleteInvoiceResult extends JobResult {

        protected DeleteInvoiceResult(Response response, String body) {
            super(response, body);
        }

        protected DeleteInvoiceResult(int errorCode) {
            super(errorCode);
        }

        protected DeleteInvoiceResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            // Returns true for every response, since no fields are read.
            return true;
        }
    }
}
