/*
 * Reads an id, name and value string from keys "d0", "d1" and "d2".
 */
package unnamed;

import org.json.JSONObject;

public class ItemSummary {
    public String id;
    public String name;
    public String value;

    public ItemSummary(JSONObject obj) {
        id = obj.optString("d0");
        name = obj.optString("d1");
        value = obj.optString("d2");
    }
}
