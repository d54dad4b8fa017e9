/*
 * Fetches one article by id. The id is sent as d0 and also placed into the address through the %s
 * in the pattern. Every outcome is posted on the default EventBus as an ArticleDetailResult, which
 * wraps the whole reply object in an ArticleDetail and exposes the job's customizedData.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArticleDetail;
import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class ArticleDetailJob extends LosableNetworkJob {

    private static final String ARTICLE_DETAIL_URL = BASE_URL + "%s/c402";

    private ArticleDetailJob(String tag, JSONObject json) {
        super(tag, json);
    }

    public static ArticleDetailJob instance(String articleId) {
        JSONObject app = new JSONObject();
        try {
            app.put("d0", articleId);

            // Example: id "42" formats to BASE_URL followed by "42/c402". A null id formats as the
            // text "null".
            String url = String.format(ARTICLE_DETAIL_URL, articleId);
            return new ArticleDetailJob(url, app);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String result) {
        EventBus.getDefault().post(new ArticleDetailResult(response, result));
    }

    @Override
    protected void onJobFailed(int statusCode) {
        EventBus.getDefault().post(new ArticleDetailResult(statusCode));
    }

    @Override
    protected void onJobCached(int statusCode, String result) {
        EventBus.getDefault().post(new ArticleDetailResult(statusCode, result));
    }

    public class  ArticleDetailResult extends JobResult {
        public ArticleDetail article;

        protected ArticleDetailResult(Response response, String result) {
            super(response, result);
        }

        protected ArticleDetailResult(int statusCode) {
            super(statusCode);
        }

        protected ArticleDetailResult(int statusCode, String result) {
            super(statusCode, result);
        }

        @Override
        public boolean parse(JSONObject result) {
            // The whole reply object goes to ArticleDetail with no key checked here, so parse
            // always succeeds.
            article = new ArticleDetail(result);
            return true;
        }

        @Override
        protected void init() {
            super.init();
            // init resets article to null; only parse assigns it.
            article = null;
        }

        @Override
        public String getCustomizedData() {
            // Reads a field of the enclosing job, which requires the result to be a non-static
            // inner class tied to the job that posted it.
            return ArticleDetailJob.this.customizedData;
        }
    }

}
