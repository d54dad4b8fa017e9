/*
 * Loads the details of one harbor entry, addressed by its id, from a path ending in c203. The
 * factory puts the id into both the body and the path. Each outcome callback wraps its arguments
 * in a ShipDetailsResult posted on the default EventBus. parse reads nine scalar strings and three
 * arrays: string lists from d7 and d9, and ActivityItem entries from d8. It returns false if any
 * array entry fails to read, and the getters expose every field.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityItem;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class ShipDetailsJob extends LosableNetworkJob {

    private static final String TAG = ShipDetailsJob.class.getSimpleName();
    private static final String url = BASE_URL;

    private ShipDetailsJob(String url, JSONObject body) {
        super(url, body);
    }


    /**
     * harId goes into the body as d0 and into the path: harId "42" gives BASE_URL + "42/c203".
     * Returns null if the put throws.
     */
    public static ShipDetailsJob instance(String harId) {
        ShipDetailsJob res;
        JSONObject reqBody = new JSONObject();
        StringBuilder sb = new StringBuilder();
        try {
            reqBody.put("d0", harId);
            sb.append(BASE_URL).append(harId).append("/").append("c203");
            res = new ShipDetailsJob(sb.toString(), reqBody);
        } catch (JSONException e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    @Override
    protected void onJobSucceeded(Response response, String value) {
        EventBus.getDefault().post(new ShipDetailsResult(response, value));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new ShipDetailsResult(code));
    }

    @Override
    protected void onJobCached(int code, String content) {
        EventBus.getDefault().post(new ShipDetailsResult(code, content));
    }

    public class ShipDetailsResult extends JobResult {

        private String name;
        private String code;
        private String type;
        private String extra;
        private String size;
        private String status;
        private String desc;
        private ArrayList<String> tags;
        private ArrayList<ActivityItem> items;
        private ArrayList<String> labels;
        private String photo;
        private String video;

        protected ShipDetailsResult(Response resp, String ret) {
            super(resp, ret);
        }

        protected ShipDetailsResult(int errorCode) {
            super(errorCode);
        }

        protected ShipDetailsResult(int errorCode, String content) {
            super(errorCode, content);
        }

        @Override
        protected void init() {
            super.init();
            // parse only appends to these three lists, so they must exist before parse runs.
            tags = new ArrayList<>();
            items = new ArrayList<>();
            labels = new ArrayList<>();
        }

        @Override
        public boolean parse(JSONObject data) {
            boolean errorHandled = false;

            try {
                // d1 to d6 are set before any array is read, so they keep their values even if a
                // later array entry fails and parse returns false. d1, d5 and d6 use optString and
                // become "" when absent, while d2 to d4 go through JobResult.readString.
                name = data.optString("d1");
                code = JobResult.readString("d2", data);
                type = JobResult.readString("d3", data);
                size = JobResult.readString("d4", data);
                status = data.optString("d5");
                desc = data.optString("d6");

                JSONArray temp = data.optJSONArray("d7");
                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject item = temp.getJSONObject(i);
                        // Each d7 entry must be an object with a d0 value that getString can read.
                        // An entry without d0 throws and ends parsing.
                        tags.add(item.getString("d0"));
                    }
                }

                temp = data.optJSONArray("d8");
                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject item = temp.getJSONObject(i);
                        items.add(new ActivityItem(item));
                    }
                }

                temp = data.optJSONArray("d9");
                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject item = temp.getJSONObject(i);
                        // labels come from d9, which has the same shape as d7: each entry's d0
                        // string is kept, and the rest of the entry is dropped.
                        labels.add(item.getString("d0"));
                    }
                }

                // photo, video and extra are read only after all three arrays succeed. Example: if
                // the second d8 entry is not an object, tags are filled, items holds one entry,
                // photo, video and extra stay null, and parse returns false.
                photo = data.optString("d10");
                video = data.optString("d11");
                extra = JobResult.readString("d12", data);
                errorHandled = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return errorHandled;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the d2 value, which is stored in the field named code.
         */
        public String getTitle() {
            return code;
        }

        public String getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }

        public String getSize() {
            return size;
        }

        public String getStatus() {
            return status;
        }

        public String getDesc() {
            return desc;
        }

        public ArrayList<String> getTags() {
            return tags;
        }

        public ArrayList<ActivityItem> getItems() {
            return items;
        }

        public ArrayList<String> getLabels() {
            return labels;
        }

        public String getPhoto() {
            return photo;
        }

        public String getVideo() {
            return video;
        }
    }
}
