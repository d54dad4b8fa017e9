/*
 * Copies five item strings from keys "d0" to "d4" of a JSON object, with the image URL kept as
 * plain text.
 */
package unnamed;

import org.json.JSONObject;

public class ItemDetail {
    public String id;
    public String name;
    public String imageUrl;
    public String description;
    public String extra;

    public ItemDetail(JSONObject obj) {
        id = obj.optString("d0");
        name = obj.optString("d1");
        imageUrl = obj.optString("d2");
        description = obj.optString("d3");
        extra = obj.optString("d4");
    }
}
