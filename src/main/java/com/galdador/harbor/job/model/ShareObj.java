/*
 * Carries share content between JSON and Java. fromJSON reads keys d1 to d5 and builds the object
 * through the five-argument constructor, and toJSON writes the fields back under d0 to d4.
 */
package com.galdador.harbor.job.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareObj {
    public String picUrl;
    public String title;
    public String content;
    public String url;
    public String id;

    public ShareObj(String picUrl, String title, String content, String url , String id) {
        this.picUrl = picUrl;
        this.title = title;
        this.content = content;
        this.url = url;
        this.id = id;
    }

    /**
     * 解析分享内容
     */
    public static ShareObj fromJSON(JSONObject obj){
        // Logs the whole input at error level before any field is read.
        Log.e("ShareObj", "JSONObject:" + obj.toString());
        String title = obj.optString("d1");
        String content = obj.optString("d2");
        String picUrl = obj.optString("d3");
        String url = obj.optString("d4");
        String id = obj.optString("d5");
        return new ShareObj(picUrl, title, content, url , id);
    }

    /**
     * 转换为分享内容的JSON
     */
    public JSONObject toJSON(){
        // The key layout here differs from fromJSON: picUrl goes to d0 and url to d3, while
        // fromJSON takes picUrl from d3 and url from d4.
        JSONObject obj = new JSONObject();
        try {
            obj.put("d0", picUrl);//图片路径
            obj.put("d1", title);//标题
            obj.put("d2", content);//详细内容
            obj.put("d3", url);//点击跳转的h5
            obj.put("d4",id);

        } catch (JSONException e) {
            // A failed put is only printed, so the object is returned with whatever keys were
            // written before the failure.
            e.printStackTrace();
        }
        return obj;
    }
}
