/*
 * Loads a further batch of comments for a country, a city and a comment identifier, placing the
 * three values both in the JSON body and in the request path. Each callback posts a
 * FetchMoreCommentsResult on the default EventBus. The result's init creates the comment list and
 * parse fills it from the "d1" array. The result also exposes the owning job's customizedData.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommentItem;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class FetchMoreCommentsJob extends LosableNetworkJob {
    /**
     * The three %s slots are filled in order with no separator between them, so the values run
     * together in the path.
     */
    private static final String commentsUrlFormat = BASE_URL + "%s%s%s/c403";

    private FetchMoreCommentsJob(final String url, final JSONObject data) {
        super(url, data);
    }

    /**
     * @param countryId         country id
     * @param cityId            city id
     * @param commentIdentifier comment identifier
     * @return a {@link FetchMoreCommentsJob} instance
     */
    public static FetchMoreCommentsJob instance(final String countryId, final String cityId, final String commentIdentifier) {
        JSONObject data = new JSONObject();
        try {
            data.put("d0", countryId);
            data.put("d1", cityId);
            data.put("d2", commentIdentifier);
            // For example, countryId "7", cityId "12" and identifier "abc" give BASE_URL +
            // "712abc/c403". A null argument is formatted as the text "null".
            String finalUrl = String.format(commentsUrlFormat, countryId, cityId, commentIdentifier);
            return new FetchMoreCommentsJob(finalUrl, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new FetchMoreCommentsResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new FetchMoreCommentsResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        EventBus.getDefault().post(new FetchMoreCommentsResult(errorCode, response));
    }

    public class FetchMoreCommentsResult extends JobResult {
        /**
         * Public and mutable; created by init and filled by parse.
         */
        public List<CommentItem> comments;

        protected FetchMoreCommentsResult(Response response, String body) {
            super(response, body);
        }

        protected FetchMoreCommentsResult(int errorCode) {
            super(errorCode);
        }

        protected FetchMoreCommentsResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            // success becomes true only after every element is read. A missing or empty "d1" array
            // still counts as success, with no comments.
            boolean success = false;
            try {
                JSONArray array = data.optJSONArray("d1");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws when an element is not an object. The loop then
                        // stops, earlier comments stay in the list, and parse returns false.
                        JSONObject row = array.getJSONObject(i);
                        comments.add(new CommentItem(row));
                    }
                }
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void init() {
            super.init();
            comments = new ArrayList<>();
        }

        @Override
        public String toString() {
            // Prints the list using each CommentItem's toString.
            return "Feedback{" +
                    "comments=" + comments +
                    '}';
        }

        @Override
        public String getCustomizedData() {
            // Reads the creating job's customizedData at call time.
            return FetchMoreCommentsJob.this.customizedData;
        }
    }
}
