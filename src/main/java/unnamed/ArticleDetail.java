/*
 * Reads a post's detail from keys "d1" to "d6"; "d0" is not read, so no id is kept. Title, author
 * and content go through JobResult.readString; time, avatar URL and comment count use optString
 * and default to "".
 */
package unnamed;

import org.json.JSONObject;

/**
 * A community post with its content (c402).
 */
public class ArticleDetail {
    public String title;
    public String time;
    public String author;
    public String authorAvatarUrl;
    public String content;
    public String commentCount;

    public ArticleDetail(JSONObject obj) {
        title = JobResult.readString("d1", obj);
        time = obj.optString("d2");
        author = JobResult.readString("d3", obj);
        authorAvatarUrl = obj.optString("d4");
        content = JobResult.readString("d5", obj);
        commentCount = obj.optString("d6");
    }
}
