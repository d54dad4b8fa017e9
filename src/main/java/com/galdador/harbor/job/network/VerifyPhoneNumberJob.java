/*
 * Sends a phone number and its verification code to the server and posts a VerifyPhoneNumberResult
 * on the default EventBus from each of the three callbacks. The result reads nothing from the
 * reply, so subscribers rely on what JobResult holds.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class VerifyPhoneNumberJob extends LosableNetworkJob {
    private static final String verifyUrl = BASE_URL + "c324";

    /**
     * TextUtils.isEmpty is true for null or "", so if either argument is missing this returns null
     * and builds no request; a caught JSONException also returns null after printing its trace.
     */
    public static VerifyPhoneNumberJob instance(String phoneNumber,String verifyCode) {
        VerifyPhoneNumberJob job = null;
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode)) {
            return job;
        }
        JSONObject user = new JSONObject();
        try {
            user.put("d0", phoneNumber);
            user.put("d1", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
            return job;
        }
        // Built outside the try, and only after both puts succeed.
        job = new VerifyPhoneNumberJob(verifyUrl,user);
        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        VerifyPhoneNumberResult result = new VerifyPhoneNumberResult(response, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobFailed(int code) {
        VerifyPhoneNumberResult result = new VerifyPhoneNumberResult(code);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobCached(int code, String body) {
        VerifyPhoneNumberResult result = new VerifyPhoneNumberResult(code, body);
        EventBus.getDefault().post(result);
    }

    private VerifyPhoneNumberJob(String url, JSONObject object) {
        super(url, object);
    }

    /**
     * parse returns true without reading the object; the class is non-static, so each result
     * refers to its job.
     */
    public class VerifyPhoneNumberResult extends JobResult {
        protected VerifyPhoneNumberResult(Response response, String body) {
            super(response, body);
        }

        protected VerifyPhoneNumberResult(int code) {
            super(code);
        }

        protected VerifyPhoneNumberResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject object) {
            return true;
        }
    }
}
