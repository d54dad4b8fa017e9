package unnamed;

import org.json.JSONObject;

/**
 * A payment option of an order (c325 d13).
 */
public class PayItem {
    public String id;
    public String name;
    public String value;

    public PayItem(JSONObject obj) {
        id = obj.optString("d0");
        name = JobResult.readString("d1", obj);
        value = obj.optString("d2");
    }
}
