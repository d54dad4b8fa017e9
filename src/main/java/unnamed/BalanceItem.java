package unnamed;

import org.json.JSONObject;

/**
 * A line of the account statement (c313): type "1" is a recharge, any other a payment.
 */
public class BalanceItem {
    public String type;
    public String orderNo;
    public String balanceAmount;
    public String amount;
    public String time;

    public BalanceItem(JSONObject obj) {
        type = obj.optString("d0");
        orderNo = obj.optString("d1");
        balanceAmount = obj.optString("d2");
        amount = obj.optString("d3");
        time = obj.optString("d4");
    }
}
