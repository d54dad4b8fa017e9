/*
 * Holds the same five-field record as TGHDMessage, with two differences the code shows. fromJson
 * expects the URL under the key "refUrl" rather than "ref_url". id and type go through the Parcel
 * with writeValue and readValue, so null values survive a round trip. The Parcel constructor must
 * read in the order writeToParcel writes, and CREATOR is the field Android looks up to rebuild
 * instances.
 */
package com.galdador.harbor.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TGHDMessageBody2Creator;

public class TGHDMessageBody2 implements Parcelable {
    private Integer id;
    private Integer type;
    private String title;
    private String content;
    private String refUrl;

    public TGHDMessageBody2(int id, int type, String title, String content, String refUrl) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.content = content;
        this.refUrl = refUrl;
    }

    /**
     * Any missing or mistyped key raises JSONException, which is printed, and the method then
     * returns null.
     */
    public static TGHDMessageBody2 fromJson(JSONObject jsonObj) {
        TGHDMessageBody2 body2 = null;
        try {
            int id = jsonObj.getInt("id");
            int type = jsonObj.getInt("type");
            String title = jsonObj.getString("title");
            String content = jsonObj.getString("content");
            String refUrl = jsonObj.getString("refUrl");
            body2 = new TGHDMessageBody2(id, type, title, content, refUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body2;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null id or type is written as null and
        // read back as null instead of failing on unboxing.
        dest.writeValue(id);
        dest.writeValue(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(refUrl);
    }

    public TGHDMessageBody2(Parcel in) {
        // readValue returns the tagged object, resolved with the Integer class loader. The cast
        // holds because writeToParcel stored either an Integer or null in this position.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        refUrl = in.readString();
    }

    public static final Creator<TGHDMessageBody2> CREATOR = new TGHDMessageBody2Creator();
}
