/*
 * Posts a customer-service contact request and delivers the reply on the default EventBus as a
 * ContactCustomerServiceResult. instance puts the contact type under "d0" and, only for type "1",
 * the number under "d1". The job's three callbacks wrap the server response, an error code or a
 * cached response in the same result type. The result's parse copies four reply fields out of the
 * response object.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class ContactCustomerServiceJob extends LosableNetworkJob {
    private static final String tag = ContactCustomerServiceJob.class.getSimpleName();

    private static final String contactUrl = BASE_URL + "c210";

    private ContactCustomerServiceJob(final String url, final JSONObject data) {
        super(url, data);
    }

    /**
     * @param contactType contact channel type.
     * @param contactNumber contact number, only sent if contactType is "1"
     * @return a {@link ContactCustomerServiceJob} instance
     */
    public static ContactCustomerServiceJob instance(final String contactType, final String contactNumber) {
        JSONObject data = new JSONObject();
        try {
            data.put("d0", contactType);
            // contactType must be non-null because equals is called on it. For any other type the
            // number is dropped even when supplied: type "2" with number "555" sends only
            // {"d0":"2"}.
            if (contactType.equals("1"))
                data.put("d1", contactNumber);
            // null is returned only when a put throws JSONException, after the stack trace is
            // printed.
            return new ContactCustomerServiceJob(contactUrl, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new ContactCustomerServiceResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new ContactCustomerServiceResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        // The cached response string goes into the constructor slot named errorMessage.
        EventBus.getDefault().post(new ContactCustomerServiceResult(errorCode, response));
    }

    public class ContactCustomerServiceResult extends JobResult {

        private String replyCode;
        private String replyMessage;
        private String replyDetail;
        private String replyExtra;

        protected ContactCustomerServiceResult(Response response, String body) {
            super(response, body);
        }

        protected ContactCustomerServiceResult(int errorCode) {
            super(errorCode);
        }

        protected ContactCustomerServiceResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            replyCode = data.optString("d1");
            replyMessage = readString("d2", data);
            replyDetail = data.optString("d3");
            replyExtra = data.optString("d4");
            return true;
        }

        @Override
        protected void init() {
            // Nothing is added to the parent's setup, so the four reply fields start null until
            // parse runs.
            super.init();
        }

        public String getReplyCode() {
            return replyCode;
        }

        public String getReplyMessage() {
            return replyMessage;
        }

        public String getReplyDetail() {
            return replyDetail;
        }

        public String getReplyExtra() {
            return replyExtra;
        }
    }
}
