/*
 * Loads the list of share-card modes available to one user from the c601 endpoint. The factory
 * refuses to build a job without a user id. Each outcome callback wraps its arguments in a
 * ShareCardModeListResult posted on the default EventBus. parse turns each entry of the d1 array
 * into a ShareCardMode and logs the list, and getModes hands the list to subscribers.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import unnamed.ShareCardMode;
import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
public class ShareCardModeListJob extends LosableNetworkJob {

    private static final String url = BASE_URL + "c601";


    protected ShareCardModeListJob(String url, JSONObject body) {
        super(url, body);
    }

    /**
     * Returns null without building a body when userId is null or empty (TextUtils.isEmpty), and
     * also when the put throws. Callers need a null check in both cases.
     */
    public static ShareCardModeListJob instance(String userId) {

        ShareCardModeListJob job = null;
        JSONObject body = new JSONObject();

        if (!TextUtils.isEmpty(userId)) {
            try {
                body.put("d0", userId);
                job = new ShareCardModeListJob(url, body);
            } catch (JSONException e) {
                e.printStackTrace();
                job = null;
            }
        }

        return job;
    }

    @Override
    protected void onJobCached(int code, String content) {
        EventBus.getDefault().post(new ShareCardModeListResult(code, content));
    }

    @Override
    protected void onJobSucceeded(Response response, String value) {
        EventBus.getDefault().post(new ShareCardModeListResult(response, value));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new ShareCardModeListResult(code));
    }


    public class ShareCardModeListResult extends JobResult {

        private ArrayList<ShareCardMode> modes;

        protected ShareCardModeListResult(Response resp, String ret) {
            super(resp, ret);
        }

        public ShareCardModeListResult(int code, String value) {
            super(code, value);
        }

        public ShareCardModeListResult(int code) {
            super(code);
        }

        @Override
        protected void init() {
            super.init();
            // parse only appends, so the list must exist before parse runs.
            modes = new ArrayList<>();
        }

        @Override
        public boolean parse(JSONObject data) {
            try {
                JSONArray temp = data.optJSONArray("d1");

                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject item = temp.getJSONObject(i);
                        modes.add(new ShareCardMode(item));
                    }

                    // Logging happens only when d1 exists. The whole list is formatted through
                    // each ShareCardMode's toString.
                    Logger.i("list===" + modes.toString(), new Object[0]);
                }

            } catch (JSONException e) {
                // The exception is printed and the modes added before the failing index are kept.
                // parse still returns true below.
                e.printStackTrace();
            }

            return true;
        }


        /**
         * Returns the field itself, typed as List. Callers see later changes to it and can modify
         * it.
         */
        public List<ShareCardMode> getModes() {
            return modes;
        }
    }
}
