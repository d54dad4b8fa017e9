/*
 * Holds a card template's id (d0) and image address (d1) read from a JSON object, with missing
 * keys becoming empty strings.
 */
package com.galdador.harbor.job.model;

import org.json.JSONObject;

public class ShareCardMode {
    //d0  名片模板ID
    public String shareCardModeId;
    //d1  名片模板图片地址
    public String shareCardModeImageUrl;

    public ShareCardMode(JSONObject shareCardModeObject){
        shareCardModeId = shareCardModeObject.optString("d0");
        shareCardModeImageUrl = shareCardModeObject.optString("d1");

    }

    /**
     * Prints both fields in quotes for logging.
     */
    @Override
    public String toString() {
        return "ShareCardMode{" +
                "shareCardModeId='" + shareCardModeId + '\'' +
                ", shareCardModeImageUrl='" + shareCardModeImageUrl + '\'' +
                '}';
    }
}
