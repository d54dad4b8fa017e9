/*
 * Submits a new invoice title profile to the c309 address and reports the outcome on the default
 * EventBus as an AddInvoiceTitleResult; that result's parse takes the new invoice id from d1. Jobs
 * are made only through the nested Builder, because the constructor is private. The Builder's
 * setters fill fields that start as empty strings, except type, which starts as null. build() then
 * writes the fields as d0 to d6.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.PersistentNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

/**
 * 添加发票抬头
 */
public class AddInvoiceTitleJob extends PersistentNetworkJob {

    private static final String ADD_TITLE_URL = BASE_URL + "c309";

    private AddInvoiceTitleJob(String tag, JSONObject json) {
        super(tag, json);
    }

    @Override
    protected void onJobSucceeded(Response response, String result) {
        EventBus.getDefault().post(new AddInvoiceTitleResult(response, result));
    }

    @Override
    protected void onJobFailed(int statusCode) {
        EventBus.getDefault().post(new AddInvoiceTitleResult(statusCode));
    }

    @Override
    protected void onJobCached(int statusCode, String result) {
        EventBus.getDefault().post(new AddInvoiceTitleResult(statusCode, result));
    }

    public class AddInvoiceTitleResult extends JobResult {
        private String invoiceId;

        public AddInvoiceTitleResult(Response response, String result) {
            super(response, result);
        }

        public AddInvoiceTitleResult(int statusCode) {
            super(statusCode);
        }

        protected AddInvoiceTitleResult(int statusCode, String result) {
            super(statusCode, result);
        }

        @Override
        public boolean parse(JSONObject result) {

            // A missing d1 gives an empty string rather than null, and parse always reports
            // success.
            invoiceId = result.optString("d1");
            return true;
        }

        @Override
        protected void init() {
            super.init();
            // init clears the id to null; only parse gives it a value.
            invoiceId = null;
        }

        @Override
        public String toString() {
            return "Feedback{" +
                    "invoiceId='" + invoiceId + '\'' +
                    '}';
        }

        public String getInvoiceId() {
            return invoiceId;
        }
    }

    public static class Builder {
        private String invoiceTitle = "";//发票抬头
        private String contact = "";//联系人
        private String telephone = "";//联系电话
        private String postCode = "";//邮政编码
        private String region = "";//收货地区
        private String address = "";//地址
        /**
         * Starts as null, and JSONObject.put with a null value removes the key, so d6 is sent only
         * after setType gives it a value.
         */
        private String type;//发票类型


        public Builder setInvoiceTitle(String title) {
            invoiceTitle = title;
            return this;
        }

        public Builder setContact(String constact) {
            this.contact = constact;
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

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Key mapping: title d0, contact d1, telephone d2, post code d3, region d4, address d5,
         * type d6. Only d0, d1 and d5 pass through JobResult.encode. Returns null if a
         * JSONException is thrown, so a caller must check the result before using it.
         */
        public AddInvoiceTitleJob build() {

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("d0", JobResult.encode(invoiceTitle));
                jsonObject.put("d1", JobResult.encode(contact));
                jsonObject.put("d2", telephone);
                jsonObject.put("d3", postCode);
                jsonObject.put("d4", region);
                jsonObject.put("d5", JobResult.encode(address));
                jsonObject.put("d6", type);
                return new AddInvoiceTitleJob(ADD_TITLE_URL, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public String toString() {
            // type is not part of the printed form.
            return "Builder{" +
                    "invoiceTitle='" + invoiceTitle + '\'' +
                    ", contact='" + contact + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", postCode='" + postCode + '\'' +
                    ", region='" + region + '\'' +
                    ", address='" + address + '\'' +
                    '}';
        }
    }
}
