/*
 * Asks BASE_URL plus c313 for an account balance, sending an empty JSON body. It then posts an
 * InquiryBalanceResult on the default EventBus for a success, a failure or a cached body. parse
 * stores the d1 string as accountBalance and turns each object in the d2 array into a BalanceItem
 * appended to balances. init() gives accountBalance an empty string and balances a fresh empty
 * list.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BalanceItem;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

/**
 * 获取账户余额
 */
public class InquiryBalanceJob extends LosableNetworkJob {
    private static final String URL = BASE_URL + "c313";

    private InquiryBalanceJob(String url, JSONObject body) {
        super(url, body);
    }

    /*接口名字：c313*/
    public static InquiryBalanceJob instance() {
        // No parameters are sent, and without a put call nothing can throw, so instance() never
        // returns null.
        JSONObject jsonObject = new JSONObject();
        return new InquiryBalanceJob(URL, jsonObject);
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new InquiryBalanceResult(response, body));
    }

    @Override
    protected void onJobFailed(int code) {
        EventBus.getDefault().post(new InquiryBalanceResult(code));
    }

    @Override
    protected void onJobCached(int code, String body) {
        EventBus.getDefault().post(new InquiryBalanceResult(code, body));
    }

    public class InquiryBalanceResult extends JobResult {
        public String accountBalance;//账户余额
        public List<BalanceItem> balances;//账户明细数据列表

        public InquiryBalanceResult(Response response, String body) {
            super(response, body);
        }

        public InquiryBalanceResult(int code) {
            super(code);
        }

        protected InquiryBalanceResult(int code, String body) {
            super(code, body);
        }

        @Override
        public boolean parse(JSONObject jsonObject) {
            //d1：账户余额
            accountBalance = jsonObject.optString("d1");

            // optJSONArray returns null when d2 is absent or not an array. The length check also
            // skips an empty array, and in either case balances stays unchanged.
            JSONArray balanceArrays = jsonObject.optJSONArray("d2");
            if (balanceArrays != null && balanceArrays.length() > 0) {
                for (int i = 0; i < balanceArrays.length(); i++) {
                    // The try sits inside the loop, so each bad element is skipped on its own. For
                    // example, d2 = [{...}, "x", {...}] adds two items, and index 1 is dropped
                    // when getJSONObject throws.
                    try {
                        JSONObject object = balanceArrays.getJSONObject(i);
                        // balances must be non-null here. In this class it is assigned only in
                        // init().
                        balances.add(new BalanceItem(object));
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
            accountBalance = "";
            balances = new ArrayList<>();
        }

        @Override
        public String toString() {
            // The printed label is "Feedback" rather than this class's name, so log lines carrying
            // this result show that word.
            return "Feedback{" +
                    "accountBalance='" + accountBalance + '\'' +
                    ", balances=" + balances +
                    '}';
        }
    }
}
