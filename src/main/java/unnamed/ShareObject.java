/*
 * Holds the five texts of a share, built by fromJson from a JSON object and written out by toJson.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;
public class ShareObject {

    public String content;
    public String imageUrl;
    public String link;
    public String title;
    public String subTitle;

    public ShareObject(String title, String subTitle, String link, String imageUrl, String content) {
        this.title = title;
        this.subTitle = subTitle;
        this.link = link;
        this.imageUrl = imageUrl;
        this.content = content;
    }

    /**
     * Reads subTitle, link, title, imageUrl and content from "d1" to "d5" in that order. The whole
     * object is logged first, so o must not be null.
     */
    static public ShareObject fromJson(JSONObject o) {
        Log.e("ShareObj","JSONObject:"+o.toString());
        String subTitle = o.optString("d1");
        String link = o.optString("d2");
        String title = o.optString("d3");
        String imageUrl = o.optString("d4");
        String content = o.optString("d5");
        ShareObject result = new ShareObject(title, subTitle, link, imageUrl, content);
        return result;
    }

    public JSONObject toJson() {
        JSONObject temp = new JSONObject();
        // JSONObject.put drops a key whose value is null, so unset fields are left out; a
        // JSONException is printed and the object so far returned.
        try {
            temp.put("d0", title);
            temp.put("d1", subTitle);
            temp.put("d2", link);
            temp.put("d3", imageUrl);
            temp.put("d4", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }
}
