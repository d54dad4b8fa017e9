/*
 * Reads a user's id, name, avatar and mobile strings from keys "d0" to "d3".
 */
package unnamed;

import org.json.JSONObject;

public class UserSummary {
    public String id;
    public String name;
    public String avatar;
    public String mobile;

    public UserSummary(JSONObject obj) {
        id = obj.optString("d0");
        name = obj.optString("d1");
        avatar = obj.optString("d2");
        mobile = obj.optString("d3");
    }
}
