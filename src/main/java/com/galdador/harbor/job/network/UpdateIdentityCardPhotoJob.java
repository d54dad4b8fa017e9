/*
 * Uploads an identity card photo and then reports it to a fixed endpoint as a persistent OSS
 * network job. instance puts the local path in d0 and registers the same file as an OSS material.
 * When the OSS step finishes, onOSSTaskFinished swaps d0 for the material's remote result and
 * returns the body. Each outcome posts an UpdateIdentityCardPhotoResult on the default EventBus.
 * That result keeps nothing from the reply but exposes two fields of its job.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.OSSNetworkJob;
import com.galdador.harbor.job.PersistentOSSNetworkJob;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class UpdateIdentityCardPhotoJob extends PersistentOSSNetworkJob {
    private final static String TAG = "UpdateIdentityCardPhotoJob";
    private final static String URL = BASE_URL + "c511";

    private UpdateIdentityCardPhotoJob(String endpoint, JSONObject data) {
        super(endpoint, data);
    }

    /**
     * Returns null for a null or empty path. The path is used twice: as the first value of d0,
     * which is replaced after upload, and as the file to upload.
     */
    public static UpdateIdentityCardPhotoJob instance(String identityCardPhotoPath) {
        if(TextUtils.isEmpty(identityCardPhotoPath)){
            return null;
        }
        JSONObject data = new JSONObject();
        UpdateIdentityCardPhotoJob job = null;

        try {
            data.put("d0", identityCardPhotoPath);
            job = new UpdateIdentityCardPhotoJob(URL, data);
            // Needs the job to exist first. This is the only material added, so it sits at index 0
            // when onOSSTaskFinished runs.
            job.addOSSMaterial(identityCardPhotoPath, "mime-type/image", "identityCardPhoto");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String responseData) {
        EventBus.getDefault().post(new UpdateIdentityCardPhotoResult(response, responseData));
    }

    @Override
    protected void onJobFailed(int reason) {
        EventBus.getDefault().post(new UpdateIdentityCardPhotoResult(reason));
    }

    @Override
    protected void onJobCached(int reason, String cachedData) {
        EventBus.getDefault().post(new UpdateIdentityCardPhotoResult(reason, cachedData));
    }

    @Override
    protected JSONObject onOSSTaskFinished(JSONObject data, List<OSSNetworkJob.OSSMaterial> materials) throws JSONException {
        // replace the local photo path with the uploaded result
        String remoteIdCardPhoto = materials.get(0).getRemoteResult();
        data.put("d0", remoteIdCardPhoto);
        return data;
    }

    public class UpdateIdentityCardPhotoResult extends JobResult {
        protected UpdateIdentityCardPhotoResult(Response response, String responseData) {
            super(response, responseData);
        }

        protected UpdateIdentityCardPhotoResult(int reason) {
            super(reason);
        }

        protected UpdateIdentityCardPhotoResult(int reason, String cachedData) {
            super(reason, cachedData);
        }

        /**
         * Accepts any reply object and keeps nothing from it.
         */
        @Override
        public boolean parse(JSONObject data) {
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }

        @Override
        public String getCustomizedData() {
            return UpdateIdentityCardPhotoJob.this.customizedData;
        }

        /**
         * Reads the job's idCardFromType field, the same way getCustomizedData reads
         * customizedData.
         */
        public int getIdCardFromType(){
            return UpdateIdentityCardPhotoJob.this.idCardFromType;
        }
    }
}
