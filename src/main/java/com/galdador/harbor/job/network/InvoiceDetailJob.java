/*
 * Fetches one record by id. The id is both sent as d0 and placed into the URL path, because URL
 * holds a %s that String.format fills. Each outcome posts an InvoiceDetailResult on the default
 * EventBus. parse wraps the whole response in an InvoiceDetail held in the public invoice field,
 * which init() sets back to null.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InvoiceDetail;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class InvoiceDetailJob extends LosableNetworkJob {
    /**
     * The %s placeholder means this value must pass through String.format before use. Any %
     * already in BASE_URL would also be read as a format sign.
     */
    private static final String URL = BASE_URL + "%s/c312";

    private InvoiceDetailJob(String url, JSONObject body) {
        super(url, body);
    }

    /**
     * 发票详情 接口名字：c312
     */
    public static InvoiceDetailJob instance(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", id);
            // For example, id "42" gives BASE_URL + "42/c312". A null id is formatted as the text
            // "null" in the path, while put leaves d0 out of the body.
            String url = String.format(URL, id);
            return new InvoiceDetailJob(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new InvoiceDetailResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new InvoiceDetailResult(code));
    }

    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new InvoiceDetailResult(code, body));
    }

    public class InvoiceDetailResult extends JobResult {
        /**
         * Null after init() and until parse assigns it.
         */
        public InvoiceDetail invoice;

        public InvoiceDetailResult(Response response, String body) {
            super(response, body);
        }

        public InvoiceDetailResult(int code) {
            super(code);
        }

        protected InvoiceDetailResult(int code, String body) {
            super(code, body);
        }

        /**
         * The whole response object goes to InvoiceDetail, and any body is accepted.
         */
        @Override
        public boolean parse(JSONObject jsonObject) {
            invoice = new InvoiceDetail(jsonObject);
            return true;
        }

        @Override
        protected void init() {
            super.init();
            invoice = null;
        }
    }
}
