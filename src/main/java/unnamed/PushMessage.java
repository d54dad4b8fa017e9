package unnamed;

import org.json.JSONObject;

/**
 * A push message: its title, text and custom JSON (which names the topic).
 */
public class PushMessage {
    public final String title;
    public final String text;
    public final String custom;

    public PushMessage(JSONObject obj) {
        title = obj.optString("title");
        text = obj.optString("text");
        custom = obj.optString("custom");
    }
}
