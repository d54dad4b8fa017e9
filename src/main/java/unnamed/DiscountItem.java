/*
 * Reads one discount card from keys "d0" to "d5". Shop and explain go through
 * JobResult.readString; id, type, price and time use optString and default to "", so the price
 * stays text.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A discount card of the user (c314).
 */
public class DiscountItem {
    public String id;
    public String type;
    public String price;
    public String shop;
    public String time;
    public String explain;

    public DiscountItem(JSONObject obj) {
        id = obj.optString("d0");
        type = obj.optString("d1");
        price = obj.optString("d2");
        shop = JobResult.readString("d3", obj);
        time = obj.optString("d4");
        explain = JobResult.readString("d5", obj);
    }
}
