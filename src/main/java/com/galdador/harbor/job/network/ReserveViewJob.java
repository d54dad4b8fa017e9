/*
 * Requests one reservation by id from the c205 endpoint and splits the reply into two lists and a
 * note. The instance factory puts only the id into the body. Each outcome callback wraps its
 * arguments in a ReserveViewResult and posts it on the default EventBus. parse fills a list of
 * UserSummary entries from d1, a list of AddressInfo entries from d2, and the note from d99, all
 * held on the result for subscribers.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressInfo;
import unnamed.JobResult;
import unnamed.UserSummary;
import de.greenrobot.event.EventBus;

public class ReserveViewJob extends LosableNetworkJob {
    private static final String TAG = ReserveViewJob.class.getSimpleName();

    private static final String url = BASE_URL + "c205";


    private ReserveViewJob(String url, JSONObject content) {
        super(url, content);
    }

    /**
     * The reservation id goes into the body under d0, and the path is the fixed c205 url. Returns
     * null if the put throws.
     */
    public static ReserveViewJob instance(String reserveId) {
        JSONObject data = new JSONObject();

        ReserveViewJob job;
        try {
            data.put("d0", reserveId);
            job = new ReserveViewJob(url, data);
        } catch (JSONException e) {
            e.printStackTrace();
            job = null;
        }

        return job;
    }

    @Override
    protected void onJobSucceeded(Response response, String returnVal) {
        EventBus.getDefault().post(new ReserveViewResult(response, returnVal));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new ReserveViewResult(code));
    }

    @Override
    protected void onJobCached(int code, String content) {
        EventBus.getDefault().post(new ReserveViewResult(code, content));
    }


    public class ReserveViewResult extends JobResult {

        private ArrayList<UserSummary> ships;
        private ArrayList<AddressInfo> items;

        private String note;

        protected ReserveViewResult(Response resp, String ret) {
            super(resp, ret);
        }


        protected ReserveViewResult(int errorCode) {
            super(errorCode);
        }

        protected ReserveViewResult(int errorCode, String content) {
            super(errorCode, content);
        }

        @Override
        protected void init() {
            super.init();
            // Both lists must exist before parse runs, because parse only appends to them.
            ships = new ArrayList<>();
            items = new ArrayList<>();
        }

        @Override
        public boolean parse(JSONObject js) {
            boolean errorHandled = false;

            try {
                JSONArray temp = js.optJSONArray("d1");

                // Only presence is tested here. An empty d1 array adds nothing and parsing
                // continues.
                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject shipify = temp.getJSONObject(i);
                        ships.add(new UserSummary(shipify));
                    }
                }
                // temp is reused for d2. The two arrays are read independently, so a missing d1
                // does not stop d2 from being read.
                temp = js.optJSONArray("d2");
                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject shipify = temp.getJSONObject(i);
                        items.add(new AddressInfo(shipify));
                    }
                }

                // The note is read only after both arrays have parsed. If either loop throws, the
                // note stays unset and parse returns false, while list entries already added
                // remain.
                note = JobResult.readString("d99", js);
                errorHandled = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return errorHandled;
        }

        public ArrayList<UserSummary> getShips() {
            return ships;
        }

        public ArrayList<AddressInfo> getItems() {
            return items;
        }

        public String getNote() {
            return note;
        }
    }


}
