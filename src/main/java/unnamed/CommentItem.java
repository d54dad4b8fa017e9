/*
 * Reads one comment from keys "d0" to "d8". Nickname and content go through JobResult.readString;
 * every other field uses optString, which gives "" for a missing key. All values, including floor
 * and member level, stay Strings, so callers parse any numbers themselves.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A comment under a post (c403).
 */
public class CommentItem {
    public String commentId;
    public String userId;
    public String nickname;
    public String avatarUrl;
    public String memberLevel;
    public String levelIconUrl;
    public String floor;
    public String content;
    public String time;

    public CommentItem(JSONObject obj) {
        commentId = obj.optString("d0");
        userId = obj.optString("d1");
        nickname = JobResult.readString("d2", obj);
        avatarUrl = obj.optString("d3");
        memberLevel = obj.optString("d4");
        levelIconUrl = obj.optString("d5");
        floor = obj.optString("d6");
        content = JobResult.readString("d7", obj);
        time = obj.optString("d8");
    }
}
