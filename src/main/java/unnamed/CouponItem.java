package unnamed;

import org.json.JSONObject;

/**
 * A coupon granted by a redeemed code (c326).
 */
public class CouponItem {
    public String couponName;
    public String couponNum;

    public CouponItem(JSONObject obj) {
        couponName = JobResult.readString("d0", obj);
        couponNum = obj.optString("d1");
    }
}
