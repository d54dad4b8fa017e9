/*
 * Fetches the list of preferred invoices by sending an empty body to the "c308" endpoint. It posts
 * a PreferredInvoicesResult on the default EventBus from the success, failure and cached
 * callbacks. It also overrides onCancel, so a cancelled job posts one too. parse turns the "d1"
 * array into PreferredInvoice objects in a public list that init creates.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;
import com.galdador.harbor.job.model.PreferredInvoice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetPreferredInvoicesJob extends LosableNetworkJob {

    private static final String preferredInvoicesUrl = BASE_URL + "c308";

    private GetPreferredInvoicesJob(String url, JSONObject params) {
        super(url, params);
    }

    public static GetPreferredInvoicesJob instance() {

        JSONObject jsonObject = new JSONObject();
        return new GetPreferredInvoicesJob(preferredInvoicesUrl, jsonObject);

    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {
        EventBus.getDefault().post(new PreferredInvoicesResult(response, feedback));
    }

    @Override
    protected void onJobFailed(int errorCode) {

        EventBus.getDefault().post(new PreferredInvoicesResult(errorCode));

    }

    @Override
    protected void onJobCached(int status, String feedback) {

        EventBus.getDefault().post(new PreferredInvoicesResult(status, feedback));

    }

    @Override
    protected void onCancel() {
        // The base cancel handling runs first; the result is then posted through the error-code
        // constructor with the value 1.
        super.onCancel();
        EventBus.getDefault().post(new PreferredInvoicesResult(1));
    }

    public class PreferredInvoicesResult extends JobResult {
        public List<PreferredInvoice> invoices;

        public PreferredInvoicesResult(Response response, String feedback) {
            super(response, feedback);
        }

        public PreferredInvoicesResult(int errorCode) {
            super(errorCode);
        }

        protected PreferredInvoicesResult(int status, String feedback) {
            super(status, feedback);
        }

        @Override
        public String toString() {
            return "Feedback{" +
                    "preferredInvoices=" + invoices +
                    '}';
        }

        @Override
        public boolean parse(JSONObject data) {

            // Each element is tried on its own, so a bad one is skipped and the loop goes on: for
            // [obj, 7, obj] two invoices are kept and parse still returns true. A missing or empty
            // "d1" skips the loop and leaves the list empty.
            final JSONArray array = data.optJSONArray("d1");
            if (array != null && array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    try {
                        final JSONObject object = array.getJSONObject(i);
                        invoices.add(new PreferredInvoice(object));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }

        @Override
        protected void init() {
            super.init();
            // invoices is assigned only here, so parse needs init to have run before it.
            invoices = new ArrayList<PreferredInvoice>();
        }

    }
}
