package unnamed;

import org.json.JSONObject;

/**
 * An item of a new order (c208 d3).
 */
public class OrderItem {
    public String id;
    public String name;

    public OrderItem(JSONObject obj) {
        id = obj.optString("d0");
        name = JobResult.readString("d1", obj);
    }
}
