/*
 * Exchanges a code for coupons. instance sends the non-empty code under "d0", and the outcome is
 * posted on the default EventBus as a CouponExchangeResult from whichever of the success, failure
 * or cached callbacks fires. The result's init creates the coupon list; parse then fills it from
 * the "d2" array before copying the single-coupon fields d3 to d8. The getters hand out the parsed
 * values, and the list is returned by reference.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CouponItem;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class CouponExchangeJob extends LosableNetworkJob {
    private static final String tag = CouponExchangeJob.class.getSimpleName();

    private static final String couponUrl = BASE_URL + "c326";

    private CouponExchangeJob(final String url, final JSONObject data) {
        super(url, data);
    }

    public static CouponExchangeJob instance(final String serverCode) {
        // Null and empty codes both yield null without building a body; null is also returned when
        // put throws.
        if (!TextUtils.isEmpty(serverCode)) {
            JSONObject data = new JSONObject();
            try {
                data.put("d0", serverCode);
                return new CouponExchangeJob(couponUrl, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new CouponExchangeResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new CouponExchangeResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        EventBus.getDefault().post(new CouponExchangeResult(errorCode, response));
    }

    public class CouponExchangeResult extends JobResult {

        private String title;
        /**
         * Created in init and appended to by parse, so parse relies on init having run first.
         */
        private ArrayList<CouponItem> coupons;
        private String couponId;
        private String couponName;
        private String couponDescription;
        private String validFrom;
        private String validUntil;
        private String usageRule;

        protected CouponExchangeResult(Response response, String body) {
            super(response, body);
        }

        protected CouponExchangeResult(int errorCode) {
            super(errorCode);
        }

        protected CouponExchangeResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            // ok stays false unless every step before the assignment completes, so any
            // JSONException makes parse return false.
            boolean ok = false;
            try {
                title = data.optString("d1");
                JSONArray array = data.optJSONArray("d2");
                // A missing or non-array "d2" leaves the list empty, and parsing continues with
                // the other fields.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object. The
                        // loop then stops, coupons already added stay in the list, and d3 to d8
                        // are left unset.
                        CouponItem coupon = new CouponItem(array.getJSONObject(i));
                        coupons.add(coupon);
                    }
                }
                couponId = data.optString("d3");
                couponName = data.optString("d4");
                couponDescription = data.optString("d5");
                // The validity dates and usage rule are read with the JobResult.readString helper,
                // unlike the optString fields above, which become "" when absent.
                validFrom = JobResult.readString("d6", data);
                validUntil = JobResult.readString("d7", data);
                usageRule = JobResult.readString("d8", data);
                ok = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ok;
        }

        public ArrayList<CouponItem> getCoupons() {
            return coupons;
        }

        public String getTitle() {
            return title;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponDescription() {
            return couponDescription;
        }

        public String getValidFrom() {
            return validFrom;
        }

        public String getValidUntil() {
            return validUntil;
        }

        public String getUsageRule() {
            return usageRule;
        }

        @Override
        public String toString() {
            // The coupon list is left out of this text; only the scalar fields appear, each
            // labelled with its JSON key.
            return "d1=" + title + ";d3=" + couponId + ";d4=" + couponName + ";d5=" + couponDescription +
                    ";d6=" + validFrom + ";d7=" + validUntil + ";d8=" + usageRule;
        }

        @Override
        protected void init() {
            super.init();
            // Each init replaces the list with a new empty one.
            coupons = new ArrayList<>();
        }
    }
}
