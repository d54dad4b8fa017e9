/*
 * Updates an existing invoice title record as a persistent network job. A Builder collects the
 * record id, title, contact details, address, invoice kind and a default flag. Its build method
 * packs them into keys d0 to d8 of a JSON body. Every outcome posts an UpdateInvoiceTitleResult on
 * the default EventBus, and that result keeps nothing from the reply.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.PersistentNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

/**
 * 更新发票
 */
public class UpdateInvoiceTitleJob extends PersistentNetworkJob {
    private final static String URL = BASE_URL + "c322";

    private UpdateInvoiceTitleJob(String endpoint, JSONObject data) {
        super(endpoint, data);
    }

    @Override
    protected void onJobSucceeded(Response response, String responseData) {
        EventBus.getDefault().post(new UpdateInvoiceTitleResult(response, responseData));
    }

    @Override
    protected void onJobFailed(int reason) {
        EventBus.getDefault().post(new UpdateInvoiceTitleResult(reason));
    }

    @Override
    protected void onJobCached(int reason, String cachedData) {
        EventBus.getDefault().post(new UpdateInvoiceTitleResult(reason, cachedData));
    }

    /**
     * Defaults of "" keep most keys in the body even when unset. invoiceKind starts null, and
     * JSONObject.put removes a key for a null value, so d7 is left out unless setInvoiceKind gets
     * a non-null value.
     */
    public static class Builder {
        private String invoiceId = "";
        private String invoiceKind;
        private String title = "";
        private String contact = "";
        private String telephone = "";
        private String postCode = "";
        private String region = "";
        private String address = "";
        /**
         * The flag is a string sent unchanged, so callers choose its form; the default "0" goes
         * out as is.
         */
        private String asDefault = "0";

        public Builder setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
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

        public Builder setInvoiceKind(String kind) {
            this.invoiceKind = kind;
            return this;
        }

        public Builder setAsDefault(String asDefault) {
            this.asDefault = asDefault;
            return this;
        }

        /**
         * Builds a fresh JSONObject from the current fields on each call, so the Builder can be
         * changed and built again. Returns null only if a put throws JSONException.
         */
        public UpdateInvoiceTitleJob build() {
            JSONObject data = new JSONObject();
            UpdateInvoiceTitleJob job = null;
            try {
                data.put("d0", invoiceId);
                // Title, contact and address go through JobResult.encode; id, phone, post code,
                // region, kind and flag are sent raw.
                data.put("d1", JobResult.encode(title));
                data.put("d2", JobResult.encode(contact));
                data.put("d3", telephone);
                data.put("d4", postCode);
                data.put("d5", region);
                data.put("d6", JobResult.encode(address));
                data.put("d7", invoiceKind);
                data.put("d8", asDefault);

                job = new UpdateInvoiceTitleJob(URL, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return job;
        }

        @Override
        public String toString() {
            // Lists every field except invoiceKind.
            return "Builder{" +
                    "invoiceID='" + invoiceId + '\'' +
                    ", invoiceTitle='" + title + '\'' +
                    ", contact='" + contact + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", postCode='" + postCode + '\'' +
                    ", region='" + region + '\'' +
                    ", address='" + address + '\'' +
                    ", asDefault='" + asDefault + '\'' +
                    '}';
        }
    }

    public class UpdateInvoiceTitleResult extends JobResult {
        public UpdateInvoiceTitleResult(Response response, String responseData) {
            super(response, responseData);
        }

        public UpdateInvoiceTitleResult(int reason) {
            super(reason);
        }

        protected UpdateInvoiceTitleResult(int reason, String cachedData) {
            super(reason, cachedData);
        }

        /**
         * Returns true for any reply body.
         */
        @Override
        public boolean parse(JSONObject data) {
            return true;
        }
    }
}
