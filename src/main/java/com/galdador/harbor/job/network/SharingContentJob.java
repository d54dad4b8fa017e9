/*
 * Fetches the content to share for one share id from the c409 endpoint. The reply yields a title,
 * body text, image url and detail url. The factory builds the body, and each outcome callback
 * wraps its arguments in a SharingContentResult posted on the default EventBus. parse reads the
 * four strings and passes title and content through convertText. The result also exposes the
 * creating job's customizedData.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class SharingContentJob extends LosableNetworkJob {

    private static final String url = BASE_URL + "c409";

    private SharingContentJob(String url, JSONObject body) {
        super(url, body);
    }


    /**
     * shareId goes under d0. Returns null if the put throws.
     */
    public static SharingContentJob instance(String shareId) {
        SharingContentJob job;
        JSONObject body = new JSONObject();

        try {
            body.put("d0", shareId);

            job = new SharingContentJob(url, body);
        } catch (JSONException e) {
            e.printStackTrace();
            job = null;
        }

        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String returnVal) {
        EventBus.getDefault().post(new SharingContentResult(response, returnVal));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new SharingContentResult(code));
    }

    @Override
    protected void onJobCached(int code, String content) {
        EventBus.getDefault().post(new SharingContentResult(code, content));
    }

    public class SharingContentResult extends JobResult {

        private String title;
        private String content;
        private String imageUrl;
        private String detailUrl;

        public SharingContentResult(Response resp, String ret) {
            super(resp, ret);
        }

        public SharingContentResult(int errorCode) {
            super(errorCode);
        }

        protected SharingContentResult(int errorCode, String ret) {
            super(errorCode, ret);
        }

        @Override
        protected void init() {
            super.init();
            title = null;
            imageUrl = null;
            detailUrl = null;
        }

        @Override
        public String toString() {
            return "Feedback{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", detailUrl='" + detailUrl + '\'' +
                    '}';
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String getCustomizedData() {
            // Read from the enclosing job instance that created this result, at the time of the
            // call.
            return SharingContentJob.this.customizedData;
        }

        @Override
        public boolean parse(JSONObject data) {

            // Two-argument optString returns the given fallback, here null, when the key is
            // missing. Absent fields therefore stay null instead of becoming empty strings.
            title = data.optString("d1", null);
            content = data.optString("d2", null);
            imageUrl = data.optString("d3", null);
            detailUrl = data.optString("d4", null);

            // convertText runs after all four reads and only on content and title. imageUrl and
            // detailUrl are kept as received.
            content = convertText(content);
            title = convertText(title);


            // A reply carrying only d3 returns true, because imageUrl alone is non-null, whatever
            // convertText makes of the null title and content.
            return title != null || imageUrl != null ||
                    detailUrl != null || content != null;
        }
    }
}
