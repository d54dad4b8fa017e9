/*
 * Sends a user's edited profile fields as one JSON request and posts the outcome on the default
 * EventBus. Callers fill an UpdatePersonalInfoBuilder, whose build maps the nine fields to keys d0
 * through d8 and passes the object to the private constructor, so the builder is the only way to
 * get a job. Each of the three overridden callbacks wraps its arguments in an
 * UpdatePersonalInfoResult, and that result's parse reads nothing from the reply.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.PersistentNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class UpdatePersonalInfoJob extends PersistentNetworkJob {
    private static final String updateUrl = BASE_URL + "c317";

    /**
     * Each setter stores its value and returns the same builder, so calls chain; nothing is
     * checked until build.
     */
    public static class UpdatePersonalInfoBuilder {
        /**
         * Every field starts as "", so a field the caller never sets is still sent, as an empty
         * string under its key.
         */
        private String nickname = "";
        private String gender = "";
        private String email = "";
        private String phone = "";
        private String verificationCode = "";
        private String contact = "";
        private String cityCode = "";
        private String address = "";
        private String remark = "";

        public UpdatePersonalInfoBuilder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public UpdatePersonalInfoBuilder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public UpdatePersonalInfoBuilder setEmail(String email) {
            this.email = email;
            return this;
        }

        public UpdatePersonalInfoBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public UpdatePersonalInfoBuilder setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
            return this;
        }

        public UpdatePersonalInfoBuilder setContact(String contact) {
            this.contact = contact;
            return this;
        }

        public UpdatePersonalInfoBuilder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public UpdatePersonalInfoBuilder setAddress(String address) {
            this.address = address;
            return this;
        }

        public UpdatePersonalInfoBuilder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        /**
         * Returns null when a JSONException is caught, so callers must check before using the job;
         * each call to build fills a new JSONObject, so one builder can build more than once.
         */
        public UpdatePersonalInfoJob build() {
            UpdatePersonalInfoJob job = null;
            JSONObject id = new JSONObject();
            try {
                // Android's JSONObject.put removes the key for a null value, so a null nickname
                // leaves d0 out of the request instead of sending "".
                if (nickname == null) {
                    id.put("d0", nickname);
                } else {
                    // Only nickname, contact and address pass through JobResult.encode; the other
                    // fields are sent as given.
                    id.put("d0", JobResult.encode(nickname));
                }
                // These fields have no null branch, but Android's put still drops the key for a
                // null value; a null gender, for example, sends no d1.
                id.put("d1", gender);
                id.put("d2", email);
                id.put("d3", phone);
                id.put("d4", verificationCode);
                if (contact == null) {
                    id.put("d5", contact);
                } else {
                    id.put("d5", JobResult.encode(contact));
                }
                id.put("d6", cityCode);
                if (address == null) {
                    id.put("d7", address);
                } else {
                    id.put("d7", JobResult.encode(address));
                }
                id.put("d8", remark);
                // The job is created only after all nine puts succeed, so a failure leaves job
                // null.
                job = new UpdatePersonalInfoJob(updateUrl, id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return job;
        }
    }

    /**
     * Posted on the default EventBus, so any subscriber to UpdatePersonalInfoResult gets it,
     * whichever of the three callbacks produced it.
     */
    @Override
    protected void onJobSucceeded(Response response, String body) {
        UpdatePersonalInfoJob.UpdatePersonalInfoResult result = new UpdatePersonalInfoResult(response, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobFailed(int code) {
        UpdatePersonalInfoJob.UpdatePersonalInfoResult result = new UpdatePersonalInfoResult(code);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobCached(int code, String body) {
        UpdatePersonalInfoJob.UpdatePersonalInfoResult result = new UpdatePersonalInfoResult(code, body);
        EventBus.getDefault().post(result);
    }

    /**
     * Private, so jobs come only from the builder, with a prepared body.
     */
    private UpdatePersonalInfoJob(String url, JSONObject object) {
        super(url, object);
    }

    /**
     * Non-static inner class, so every result keeps a reference to the job that made it.
     */
    public class UpdatePersonalInfoResult extends JobResult {
        public UpdatePersonalInfoResult(Response response, String body) {
            super(response, body);
        }

        public UpdatePersonalInfoResult(int code) {
            super(code);
        }

        protected UpdatePersonalInfoResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject object) {
            // Returning true without reading the object leaves the result with only what JobResult
            // itself fills in.
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }
    }
}
