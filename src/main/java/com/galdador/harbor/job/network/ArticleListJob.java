/*
 * Fetches a page of articles that follows a given article id, using a refresh flag and a count.
 * The three values are sent both as d0 to d2 and as joined path text before c401. Each outcome is
 * posted on the default EventBus as an ArticleListResult. Its parse collects Article objects from
 * the d1 array, and the result also exposes the job's customizedData.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Article;
import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class ArticleListJob extends LosableNetworkJob {

    private static final String ARTICLE_LIST_URL = BASE_URL + "%s%s%s/c401";

    private ArticleListJob(String tag, JSONObject json) {
        super(tag, json);
    }

    public static ArticleListJob instance(String lastArticleId, boolean refreshTag, String articleCount) {
        JSONObject app = new JSONObject();
        try {
            app.put("d0", lastArticleId);
            // The boolean travels as "1" for true and "0" for false, both here and in the address.
            app.put("d1", refreshTag ? "1" : "0");
            app.put("d2", articleCount);

            // Example: "100", true, "20" gives BASE_URL followed by "100120/c401". The values are
            // joined with no separator.
            String url = String.format(ARTICLE_LIST_URL, lastArticleId, refreshTag ? "1" : "0", articleCount);
            return new ArticleListJob(url, app);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String result) {
        EventBus.getDefault().post(new ArticleListResult(response, result));
    }

    @Override
    protected void onJobFailed(int statusCode) {
        EventBus.getDefault().post(new ArticleListResult(statusCode));
    }

    @Override
    protected void onJobCached(int statusCode, String result) {
        EventBus.getDefault().post(new ArticleListResult(statusCode, result));
    }

    public class  ArticleListResult extends JobResult {
        public List<Article> articles;

        protected ArticleListResult(Response response, String result) {
            super(response, result);
        }

        protected ArticleListResult(int statusCode) {
            super(statusCode);
        }

        protected ArticleListResult(int statusCode, String result) {
            super(statusCode, result);
        }

        @Override
        public boolean parse(JSONObject result) {
            JSONArray array = result.optJSONArray("d1");
            // A missing or empty d1 leaves the list empty and still returns true. Each element is
            // tried on its own, so a bad entry is logged and skipped while later entries are still
            // added.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject obj = array.getJSONObject(i);
                        articles.add(new Article(obj));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }

        @Override
        protected void init() {
            super.init();
            // articles is created here, so parse depends on init having run first.
            articles = new ArrayList<Article>();
        }

        @Override
        public String getCustomizedData() {
            // Reads a field of the enclosing job, so this result stays tied to the job that
            // created it.
            return ArticleListJob.this.customizedData;
        }
    }

}
