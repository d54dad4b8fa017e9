/*
 * Fetches the bonus cards with an empty request body and posts a GetBonusCardsResult on the
 * default EventBus from whichever of the three callbacks runs. The result's init creates the list,
 * and parse turns each object in the "d1" array into a DiscountItem.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DiscountItem;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetBonusCardsJob extends LosableNetworkJob {
    private static final String bonusCardsUrl = BASE_URL + "c314";

    private GetBonusCardsJob(String url, JSONObject data) {
        super(url, data);
    }

    public static GetBonusCardsJob instance() {
        // Nothing is put into the body, so this builder cannot hit a JSONException and never
        // returns null.
        JSONObject data = new JSONObject();
        return new GetBonusCardsJob(bonusCardsUrl, data);
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new GetBonusCardsResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new GetBonusCardsResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        EventBus.getDefault().post(new GetBonusCardsResult(errorCode, response));
    }

    public class GetBonusCardsResult extends JobResult {
        /**
         * Public and mutable; filled by parse from "d1".
         */
        public List<DiscountItem> bonusCards;

        public GetBonusCardsResult(Response response, String body) {
            super(response, body);
        }

        public GetBonusCardsResult(int errorCode) {
            super(errorCode);
        }

        protected GetBonusCardsResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            JSONArray array = data.optJSONArray("d1");
            // A missing or empty array gives an empty list and a successful parse.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each row has its own try, so a row that throws JSONException is logged and
                    // dropped while later rows are still added. For rows [ok, bad, ok] the list
                    // ends with two cards.
                    try {
                        JSONObject row = array.getJSONObject(i);
                        bonusCards.add(new DiscountItem(row));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Always true, even when rows were dropped.
            return true;
        }

        @Override
        protected void init() {
            super.init();
            // Must exist before parse, which only adds to it.
            bonusCards = new ArrayList<>();
        }
    }
}
