/*
 * Reads a post's id, title, summary, poster URL and time from keys "d0" to "d4". Title and summary
 * go through JobResult.readString; the rest use optString and default to "".
 */
package unnamed;

import org.json.JSONObject;

/**
 * A community post in the list (c401).
 */
public class Article {
    public String postId;
    public String title;
    public String summary;
    public String posterUrl;
    public String time;

    public Article(JSONObject obj) {
        postId = obj.optString("d0");
        title = JobResult.readString("d1", obj);
        summary = JobResult.readString("d2", obj);
        posterUrl = obj.optString("d3");
        time = obj.optString("d4");
    }
}
