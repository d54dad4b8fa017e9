/*
 * Logs a user in, by phone number with a verification code or by a third-party id and type, and
 * posts a UserLoginResult on the default EventBus. instance packs the four arguments into d0 to d3
 * and builds the job; the callbacks turn a response, a failure code or a cached body into a
 * result. The result's parse pulls a status string, user id and message from the reply, and
 * getCode turns the status string into one of the RESULT_ int constants.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

import android.util.Log;
public class UserLoginJob extends LosableNetworkJob {
    /**
     * Values for thirdPartyType, sent as strings in d3.
     */
    public static final String LOGIN_AS_QQ = "1";
    public static final String LOGIN_AS_WEIXIN = "2";
    public static final String LOGIN_AS_WEIBO = "3";

    /**
     * The server sends these codes as strings in d0; getCode maps each one to these ints.
     */
    public static final int RESULT_UNKOWN = -1;//未知错误
    public static final int RESULT_OK = 200;//成功
    public static final int RESULT_VERIFICATION_CODE_ERROR = 201;//验证码错误
    public static final int RESULT_THIRD_PARTY_UID_NO_EXIST = 202;//第三方登录id不存在
    public static final int RESULT_BLACK_LIST_CODE = 400;//黑名单用户
    public static final int RESULT_SERVER_ERROR = 500;//服务器错误
    public static final int RESULT_INVALID_PHONE_NUMBER = 600;//无效的电话号码
    public static final int RESULT_PARAMETER_NUMBER_ERROR = 601;//参数个数不对
    public static final int RESULT_INVALID_VERIFICATION_CODE = 602;//无效的验证码

    private static final String loginUrl = BASE_URL + "c001";

    /**
     * All four values go in as given, with no empty check; a null one drops its key, as Android's
     * put removes the key for null. Returns null on a caught JSONException.
     */
    public static UserLoginJob instance(String verifyCode,
                                        String phoneNumber,
                                        String thirdPartyId,
                                        String thirdPartyType) {
        UserLoginJob job = null;
        JSONObject user = new JSONObject();
        try {
            user.put("d0", verifyCode);
            user.put("d1", phoneNumber);
            user.put("d2", thirdPartyId);
            user.put("d3", thirdPartyType);//1、QQ 2、微信 3、微博
            job = new UserLoginJob(loginUrl, user);
            // only the keys are logged, the values hold login credentials
            Log.d("UserLoginJob","obiect:"+user.names());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        UserLoginResult result = new UserLoginResult(response, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobFailed(int code) {
        UserLoginResult result = new UserLoginResult(code);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobCached(int code, String body) {
        UserLoginResult result = new UserLoginResult(code, body);
        EventBus.getDefault().post(result);
    }

    private UserLoginJob(String url, JSONObject object) {
        super(url, object);
    }

    /**
     * Non-static inner class; its fields keep init's values until parse runs.
     */
    public class UserLoginResult extends JobResult {
        private String resultCode;
        private String userId;
        private String message;

        protected UserLoginResult(Response response, String body) {
            super(response, body);
        }

        protected UserLoginResult(int code) {
            super(code);
        }

        protected UserLoginResult(int code, String body) {
            super(code, body);
        }

        @Override
        protected void init() {
            super.init();
            userId = null;
            message = "";
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Example: a reply with d0 "201" gives 201, RESULT_VERIFICATION_CODE_ERROR; any string not
         * in the cases, such as "" or "203", gives RESULT_UNKOWN. resultCode is assigned only in
         * parse.
         */
        public int getCode() {
            switch (resultCode) {
                case "200":
                    return RESULT_OK;
                case "201":
                    return RESULT_VERIFICATION_CODE_ERROR;
                case "202":
                    return RESULT_THIRD_PARTY_UID_NO_EXIST;
                case "400":
                    return RESULT_BLACK_LIST_CODE;
                case "500":
                    return RESULT_SERVER_ERROR;
                case "600":
                    return RESULT_INVALID_PHONE_NUMBER;
                case "601":
                    return RESULT_PARAMETER_NUMBER_ERROR;
                case "602":
                    return RESULT_INVALID_VERIFICATION_CODE;
                default:
                    return RESULT_UNKOWN;
            }
        }

        public String getMessage() {
            return message;
        }

        @Override
        public boolean parse(JSONObject object) {
            // optString gives "" when d0 or d1 is missing, so after parse userId is a string even
            // where init left it null.
            resultCode = object.optString("d0");
            userId = object.optString("d1");
            // The message comes from d99 through JobResult's readString rather than optString.
            message = JobResult.readString("d99",object);
            return true;
        }
    }
}
