/*
 * Holds a share card template id and image URL read from keys "d0" and "d1", with toString quoting
 * both values.
 */
package unnamed;

import org.json.JSONObject;

public class ShareCardMode {

    //# 分享卡片模板id
    public String shareCardModeId;
    // # 分享模板图片url地址
    public String shareCardModeImageUrl;

    /**
     * Missing keys leave the fields as empty strings rather than null.
     */
    public ShareCardMode(JSONObject obj) {
        shareCardModeId = obj.optString("d0");
        shareCardModeImageUrl = obj.optString("d1");
    }

    @Override
    public String toString() {
        return "ShareCardMode{" +
                "shareCardModeId='" + shareCardModeId + '\'' +
                ", shareCardModeImageUrl='" + shareCardModeImageUrl + '\'' +
                '}';
    }
}
