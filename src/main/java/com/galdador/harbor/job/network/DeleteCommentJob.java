/*
 * Requests deletion of a comment by id through a PersistentNetworkJob, then posts a
 * DeleteCommentResult on the default EventBus from the success, failure or cached callback. The
 * result carries no parsed fields and its parse accepts any response. It exposes the owning job's
 * customizedData, so a subscriber can relate the event back to the job that produced it.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.PersistentNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class DeleteCommentJob extends PersistentNetworkJob {
    private static final String deleteCommentUrl = BASE_URL + "c405";

    private DeleteCommentJob(final String url, final JSONObject data) {
        super(url, data);
    }

    /**
     * @param commentId id of the comment to delete.
     * @return a {@link DeleteCommentJob} instance
     */
    public static DeleteCommentJob instance(final String commentId) {
        JSONObject data = new JSONObject();
        try {
            // The id is sent unchecked under "d0"; null is returned only if put throws.
            data.put("d0", commentId);
            return new DeleteCommentJob(deleteCommentUrl, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new DeleteCommentResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new DeleteCommentResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        EventBus.getDefault().post(new DeleteCommentResult(errorCode, response));
    }

    public class DeleteCommentResult extends JobResult {

        protected DeleteCommentResult(Response response, String body) {
            super(response, body);
        }

        protected DeleteCommentResult(int errorCode) {
            super(errorCode);
        }

        protected DeleteCommentResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            // Always true, so any response body that reaches parse counts as a successful delete.
            return true;
        }

        @Override
        protected void init() {
            super.init();
        }

        @Override
        public String getCustomizedData() {
            // As an inner class, the result reads the customizedData field of the job instance
            // that created it each time this is called.
            return DeleteCommentJob.this.customizedData;
        }
    }
}
