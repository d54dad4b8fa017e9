/*
 * Sends one target mobile string as d0 to BASE_URL plus c512. It posts an InviteSmsResult on the
 * default EventBus for a success, a failure or a cached body. instance() does not check the number
 * and returns null only if the JSON put throws. The result reads nothing from the body, so
 * subscribers get only what JobResult holds.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

/**
 * 邀请旅行者短信
 */
public class InviteTravellerSmsJob extends LosableNetworkJob {
    private static final String TAG = "InviteTravellerSmsJob";

    private static final String URL = BASE_URL + "c512";

    private InviteTravellerSmsJob(String URL, JSONObject body) {
        super(URL, body);
    }

    /**
     * @param targetMobile 手机号码
     */
    public static InviteTravellerSmsJob instance(String targetMobile) {
        JSONObject body = new JSONObject();
        try {
            // A null targetMobile removes the d0 key rather than failing, so a job is still built
            // with an empty body.
            body.put("d0", targetMobile);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning from inside the catch keeps a job from being built on a half-filled body.
            return null;
        }
        return new InviteTravellerSmsJob(URL, body);
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new InviteSmsResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new InviteSmsResult(code));
    }

    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new InviteSmsResult(code, body));
    }

    public class InviteSmsResult extends JobResult {
        protected InviteSmsResult(Response response, String body) {
            super(response, body);
        }

        protected InviteSmsResult(int code) {
            super(code);
        }

        protected InviteSmsResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }
    }
}
