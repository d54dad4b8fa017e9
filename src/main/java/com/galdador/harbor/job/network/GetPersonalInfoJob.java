/*
 * Fetches personal profile data by sending an empty body to the "c301" endpoint; each of the
 * success, failure and cached callbacks posts a PersonalInfoResult on the default EventBus. The
 * result keeps seventeen private strings that only parse assigns, from keys "d1" to "d16" and
 * "d99", and exposes them through getters alone. Its getCustomizedData reads back into the
 * enclosing job. This works because the result is a non-static inner class created inside that
 * job's callbacks.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetPersonalInfoJob extends LosableNetworkJob {
    private static final String TAG = "GetPersonalInfoJob";

    private static final String personalInfoUrl = BASE_URL + "c301";

    private GetPersonalInfoJob(String url, JSONObject params) {
        super(url, params);
    }

    /**
     * There is no null return path, so callers need no null check.
     */
    public static GetPersonalInfoJob instance() {

        JSONObject jsonObject = new JSONObject();
        return new GetPersonalInfoJob(personalInfoUrl, jsonObject);

    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {

        EventBus.getDefault().post(new PersonalInfoResult(response, feedback));

    }

    @Override
    protected void onJobFailed(int errorCode) {

        EventBus.getDefault().post(new PersonalInfoResult(errorCode));

    }

    @Override
    protected void onJobCached(int status, String feedback) {

        EventBus.getDefault().post(new PersonalInfoResult(status, feedback));

    }

    public class PersonalInfoResult extends JobResult {
        private String nickName;
        private String avatarUrl;
        private String gender;
        private String birthday;
        private String mobile;
        private String email;

        private String province;
        private String city;
        private String district;
        private String address;

        private String occupation;
        private String education;
        private String income;
        private String maritalStatus;
        private String hobby;
        private String signature;

        private String remark;

        protected PersonalInfoResult(Response response, String feedback) {
            super(response, feedback);
        }

        protected PersonalInfoResult(int errorCode) {
            super(errorCode);
        }

        protected PersonalInfoResult(int status, String feedback) {
            super(status, feedback);
        }

        /**
         * Returns true for any data. Most fields use optString, which gives "" for an absent key.
         * "d2", "d7", "d9", "d16" and "d99" go through readString instead. The remark comes from
         * "d99", not "d17".
         */
        @Override
        public boolean parse(JSONObject data) {

            this.nickName = data.optString("d1");
            this.avatarUrl = JobResult.readString("d2", data);
            this.gender = data.optString("d3");
            this.birthday = data.optString("d4");
            this.mobile = data.optString("d5");
            this.email = data.optString("d6");
            this.province = JobResult.readString("d7", data);
            this.city = data.optString("d8");
            this.district = JobResult.readString("d9", data);
            this.address = data.optString("d10");
            this.occupation = data.optString("d11");
            this.education = data.optString("d12");
            this.income = data.optString("d13");
            this.maritalStatus = data.optString("d14");
            this.hobby = data.optString("d15");
            this.signature = JobResult.readString("d16", data);
            this.remark = JobResult.readString("d99", data);
            return true;

        }

        @Override
        protected void init() {
            // Only the base init runs, so all seventeen fields stay null until parse assigns them.
            super.init();
        }

        // Hands back the data attached to the job that produced this result.
        @Override
        public String getCustomizedData() {
            // GetPersonalInfoJob.this is the job whose callback built this result, so each call
            // reads that job's customizedData field as it is at that moment.
            return GetPersonalInfoJob.this.customizedData;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getEducation() {
            return education;
        }

        public String getIncome() {
            return income;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public String getHobby() {
            return hobby;
        }

        public String getSignature() {
            return signature;
        }

        public String getRemark() {
            return remark;
        }
    }
}
