/*
 * Sends a mobile number as "d0" to the "c002" endpoint to request a verification code. Each of the
 * three base-job callbacks posts a VerificationCodeResult on the default EventBus. The result adds
 * no fields of its own, so subscribers get only what the base JobResult carries.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetVerificationCode extends LosableNetworkJob {

    private static final String verificationCodeUrl = BASE_URL + "c002";

    private GetVerificationCode(String url, JSONObject params) {
        super(url, params);
    }

    /**
     * Named create rather than instance. It returns null only when put throws, and a null mobile
     * leaves "d0" out of the body.
     */
    public static GetVerificationCode create(String mobile) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", mobile);
            return new GetVerificationCode(verificationCodeUrl, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {

        EventBus.getDefault().post(new VerificationCodeResult(response, feedback));

    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new VerificationCodeResult(errorCode));
    }

    @Override
    protected void onJobCached(int status, String feedback) {
        EventBus.getDefault().post(new VerificationCodeResult(status, feedback));
    }

    public class VerificationCodeResult extends JobResult {

        public VerificationCodeResult(Response response, String feedback) {
            super(response, feedback);
        }

        public VerificationCodeResult(int errorCode) {
            super(errorCode);
        }

        protected VerificationCodeResult(int status, String feedback) {
            super(status, feedback);
        }

        /**
         * Nothing is read from the response data, and true is returned for any input, including an
         * empty object.
         */
        @Override
        public boolean parse(JSONObject data) {
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }
    }
}
