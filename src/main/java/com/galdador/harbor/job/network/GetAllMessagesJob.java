/*
 * Requests every message with an empty JSON body and posts a GetAllMessagesResult on the default
 * EventBus from the success, failure or cached callback. init creates the message list, which
 * parse fills from the "d1" array with one Message2 per element.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import unnamed.Message2;
import de.greenrobot.event.EventBus;

public class GetAllMessagesJob extends LosableNetworkJob {
    private static final String allMessagesUrl = BASE_URL + "c315";

    private GetAllMessagesJob(String url, JSONObject data) {
        super(url, data);
    }

    public static GetAllMessagesJob instance() {
        // There are no parameters, so the body is always empty and instance never returns null.
        JSONObject data = new JSONObject();
        return new GetAllMessagesJob(allMessagesUrl, data);
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new GetAllMessagesResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new GetAllMessagesResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        EventBus.getDefault().post(new GetAllMessagesResult(errorCode, response));
    }

    public class GetAllMessagesResult extends JobResult {
        public List<Message2> messages;

        public GetAllMessagesResult(Response response, String body) {
            super(response, body);
        }

        public GetAllMessagesResult(int errorCode) {
            super(errorCode);
        }

        protected GetAllMessagesResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            // A missing or non-array "d1" leaves the list empty.
            JSONArray array = data.optJSONArray("d1");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // The try sits inside the loop, so any row that throws JSONException is
                    // skipped with a stack trace and the remaining rows are still read. For
                    // example, with three rows where the second fails, the list ends with two
                    // messages.
                    try {
                        JSONObject row = array.getJSONObject(i);
                        messages.add(new Message2(row));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // parse reports success whatever was skipped.
            return true;
        }

        @Override
        protected void init() {
            super.init();
            // parse depends on this list existing before it runs.
            messages = new ArrayList<>();
        }
    }
}
