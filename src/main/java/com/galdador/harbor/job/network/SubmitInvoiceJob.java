/*
 * Submits a new invoice title and delivery address as a persistent network job. Callers fill a
 * Builder, and its build method turns the fields into a JSON body with keys d0 to d9 and creates
 * the job. The constructor is private, so the Builder is the only way to create this job from
 * outside the class. Each outcome posts a SubmitInvoiceResult on the default EventBus, and that
 * result keeps no data from the reply.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.PersistentNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

import android.util.Log;
/**
 * 新增发票抬头/发票快递地址
 */
public class SubmitInvoiceJob extends PersistentNetworkJob {
    private final static String URL = BASE_URL + "c310";

    private SubmitInvoiceJob(String endpoint, JSONObject data) {
        super(endpoint, data);
    }

    @Override
    protected void onJobSucceeded(Response response, String responseData) {
        EventBus.getDefault().post(new SubmitInvoiceResult(response, responseData));
    }

    @Override
    protected void onJobFailed(int reason) {
        EventBus.getDefault().post(new SubmitInvoiceResult(reason));
    }

    @Override
    protected void onJobCached(int reason, String cachedData) {
        EventBus.getDefault().post(new SubmitInvoiceResult(reason, cachedData));
    }

    /**
     * Fields start as "" or false, so their keys are sent even when a setter was never called.
     * extraInfo is the exception: it starts as null.
     */
    public static class Builder {
        private int totalMoney = 0;
        private String title = "";
        private String contact = "";
        private String telephone = "";
        private String postCode = "";
        private String region = "";
        private String address = "";
        private String extraInfo;
        private boolean savedAsDefault = false;
        private String remark = "";

        public Builder setTotalMoney(int totalMoney) {
            this.totalMoney = totalMoney;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContact(String contact) {
            this.contact = contact;
            return this;
        }

        public Builder setTelephone(String telephone) {
            this.telephone = telephone;
            return this;
        }

        public Builder setPostCode(String postCode) {
            this.postCode = postCode;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        /**
         * One-way: no method clears the flag once it is set.
         */
        public Builder markSavedAsDefault() {
            this.savedAsDefault = true;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        /**
         * Reads the current field values on each call, so one Builder can produce several jobs.
         * Returns null only when a put throws JSONException.
         */
        public SubmitInvoiceJob build() {
            JSONObject data = new JSONObject();
            SubmitInvoiceJob job = null;

            try {
                // The amount travels as decimal text; for example, 1500 becomes "1500".
                data.put("d0", String.valueOf(totalMoney));
                // Title, contact and address pass through JobResult.encode; the other text fields
                // are sent as given.
                data.put("d1", JobResult.encode(title));
                data.put("d2", JobResult.encode(contact));
                data.put("d3", telephone);
                data.put("d4", postCode);
                data.put("d5", region);
                data.put("d6", JobResult.encode(address));
                // The flag is sent as the string "1" or "0", not as a JSON boolean.
                data.put("d7", savedAsDefault ? "1" : "0");
                // JSONObject.put removes the key when the value is null. So d8 is left out unless
                // setExtraInfo got a non-null value, and any setter given null drops its key the
                // same way.
                data.put("d8", extraInfo);
                data.put("d9", remark);
                Log.d("SubmitInvoiceJob", data.toString());

                job = new SubmitInvoiceJob(URL, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return job;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    ", totalMoney=" + totalMoney +
                    ", title='" + title + '\'' +
                    ", contact='" + contact + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", postCode='" + postCode + '\'' +
                    ", region='" + region + '\'' +
                    ", address='" + address + '\'' +
                    ", savedAsDefault=" + savedAsDefault +
                    '}';
        }
    }

    public class SubmitInvoiceResult extends JobResult {
        public SubmitInvoiceResult(Response response, String responseData) {
            super(response, responseData);
        }

        public SubmitInvoiceResult(int reason) {
            super(reason);
        }

        protected SubmitInvoiceResult(int reason, String cachedData) {
            super(reason, cachedData);
        }

        @Override
        protected void init() {
            super.init();
        }

        /**
         * Accepts any reply object and keeps nothing from it.
         */
        @Override
        public boolean parse(JSONObject data) {
            return true;
        }
    }
}
