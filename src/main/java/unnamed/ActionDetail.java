/*
 * Fills an activity's id, name, image URL and introduction from keys "d0" to "d3". Name and
 * introduction go through JobResult.readString; the others use optString, which gives "" for a
 * missing key.
 */
package unnamed;

import org.json.JSONObject;

/**
 * An activity on a ship, in detail (c204).
 */
public class ActionDetail {
    public String id;
    public String name;
    public String imageUrl;
    public String introduction;

    public ActionDetail(JSONObject obj) {
        id = obj.optString("d0");
        name = JobResult.readString("d1", obj);
        imageUrl = obj.optString("d2");
        introduction = JobResult.readString("d3", obj);
    }
}
