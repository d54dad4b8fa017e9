package unnamed;

import org.json.JSONObject;

/**
 * An activity in a ship's details (c203 d8).
 */
public class ActivityItem {
    public String activityId;
    public String title;
    public String imageUrl;

    public ActivityItem(JSONObject obj) {
        activityId = obj.optString("d0");
        title = JobResult.readString("d1", obj);
        imageUrl = obj.optString("d2");
    }
}
