/*
 * Uploads an avatar image through an OSS step, then sends the resulting reference in a JSON
 * request and posts the outcome on the default EventBus. instance puts the local path in d0 and
 * registers the same path as an OSS material; onOSSTaskFinished later swaps d0 for that material's
 * remote result and returns the body.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.OSSNetworkJob;
import com.galdador.harbor.job.PersistentOSSNetworkJob;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class UploadAvatarJob extends PersistentOSSNetworkJob {
    private static final String tag = "UploadAvatarJob";

    private static final String uploadUrl = BASE_URL + "c319";

    /**
     * Returns null if a JSONException is caught; the material is added only after the job exists.
     */
    public static UploadAvatarJob instance(String path) {
        UploadAvatarJob job = null;
        JSONObject id = new JSONObject();
        try {
            id.put("d0", path);
            job = new UploadAvatarJob(uploadUrl, id);
            job.addOSSMaterial(path, "mime-type/image","avatar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        UploadAvatarResult result = new UploadAvatarResult(response, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobFailed(int code) {
        UploadAvatarResult result = new UploadAvatarResult(code);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onJobCached(int code, String body) {
        UploadAvatarResult result = new UploadAvatarResult(code, body);
        EventBus.getDefault().post(result);
    }

    @Override
    protected JSONObject onOSSTaskFinished(JSONObject body, List<OSSNetworkJob.OSSMaterial> materials) throws JSONException {
        // Index 0 is the material added in instance, the only one registered there, so d0 changes
        // from local path to remote result in place on the same body.
        body.put("d0", materials.get(0).getRemoteResult());
        return body;
    }

    private UploadAvatarJob(String url, JSONObject object) {
        super(url, object);
    }

    /**
     * Its parse returns true without reading the reply, so subscribers see only JobResult's own
     * data.
     */
    public class UploadAvatarResult extends JobResult {
        protected UploadAvatarResult(Response response, String body) {
            super(response, body);
        }

        protected UploadAvatarResult(int code) {
            super(code);
        }

        protected UploadAvatarResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject object) {
            return true;
        }
    }
}
