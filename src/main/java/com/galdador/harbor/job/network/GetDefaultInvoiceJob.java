/*
 * Fetches the default invoice details by sending an empty JSON body to the "c307" endpoint. Each
 * of the success, failure and cached callbacks posts a DefaultInvoiceResult on the default
 * EventBus; they differ only in which constructor carries the outcome. DefaultInvoiceResult.parse
 * copies keys "d1" to "d8" of the response data into eight string fields, which init presets to
 * empty strings.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetDefaultInvoiceJob extends LosableNetworkJob {

    private static final String invoiceUrl = BASE_URL + "c307";

    private GetDefaultInvoiceJob(String url, JSONObject params) {
        super(url, params);
    }

    /**
     * There is no try block and no null return path, so callers get a job without checking for
     * null.
     */
    public static GetDefaultInvoiceJob instance() {

        JSONObject jsonObject = new JSONObject();
        return new GetDefaultInvoiceJob(invoiceUrl, jsonObject);

    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {
        EventBus.getDefault().post(new DefaultInvoiceResult(response, feedback));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new DefaultInvoiceResult(errorCode));
    }

    @Override
    protected void onJobCached(int status, String feedback) {
        EventBus.getDefault().post(new DefaultInvoiceResult(status, feedback));
    }

    public class DefaultInvoiceResult extends JobResult {

        /**
         * These fields are public as well as having getters. EventBus hands the same posted object
         * to every subscriber, so a change one subscriber makes is seen by the others.
         */
        public String invoiceTitle;
        public String invoiceType;
        public String taxNumber;
        public String bankName;
        public String bankAccount;
        public String address;
        public String phone;
        public String email;

        public DefaultInvoiceResult(Response response, String feedback) {
            super(response, feedback);
        }

        public DefaultInvoiceResult(int errorCode) {
            super(errorCode);
        }

        protected DefaultInvoiceResult(int status, String feedback) {
            super(status, feedback);
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getTaxNumber() {
            return taxNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        /**
         * Returns true for any data. optString yields "" for an absent key, so {} leaves every
         * optString field empty. Keys "d2", "d3" and "d7" go through readString instead, so their
         * handling of missing values follows that helper.
         */
        @Override
        public boolean parse(JSONObject data) {

            this.invoiceTitle = data.optString("d1");
            this.invoiceType = JobResult.readString("d2", data);
            this.taxNumber = JobResult.readString("d3", data);
            this.bankName = data.optString("d4");
            this.bankAccount = data.optString("d5");
            this.address = data.optString("d6");
            this.phone = JobResult.readString("d7", data);
            this.email = data.optString("d8");
            return true;

        }

        @Override
        protected void init() {
            super.init();
            // Empty strings rather than null, so once init has run, any field that parse has not
            // filled reads as "".
            invoiceTitle = "";
            invoiceType = "";
            taxNumber = "";
            bankName = "";
            bankAccount = "";
            address = "";
            phone = "";
            email = "";
        }
    }
}
