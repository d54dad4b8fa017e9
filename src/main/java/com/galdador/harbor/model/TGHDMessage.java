/*
 * Holds one message record with id, type, title, content and a reference URL, built either from a
 * JSON object or from an Android Parcel. fromJson reads the object's keys and returns null when
 * any key is missing or has the wrong type. writeToParcel and the Parcel constructor carry the
 * five fields across Intent or process boundaries in one fixed order. The public CREATOR field is
 * the one Android's Parcelable machinery looks up to rebuild instances.
 */
package com.galdador.harbor.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TGHDMessageCreator;

public class TGHDMessage implements Parcelable {

    private Integer id;
    private Integer type;
    private String title;
    private String content;
    private String refUrl;

    public TGHDMessage(int id, int type, String title, String content, String refUrl) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.content = content;
        this.refUrl = refUrl;
    }

    /**
     * Reads the keys "id", "type", "title", "content" and "ref_url". If any getter throws
     * JSONException, the stack trace is printed and null is returned, so callers must check the
     * result for null.
     */
    public static TGHDMessage fromJson(JSONObject jsonObj) {
        TGHDMessage message = null;
        try {
            int id = jsonObj.getInt("id");
            int type = jsonObj.getInt("type");
            String title = jsonObj.getString("title");
            String content = jsonObj.getString("content");
            String refUrl = jsonObj.getString("ref_url");
            message = new TGHDMessage(id, type, title, content, refUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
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

    /**
     * Fields are written as id, type, title, content, refUrl. writeInt unboxes id and type, so
     * both must be non-null when this runs.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(type);
        out.writeString(title);
        out.writeString(content);
        out.writeString(refUrl);
    }

    /**
     * Must read in exactly the order writeToParcel wrote; reading one field out of place would
     * shift every later field.
     */
    public TGHDMessage(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        refUrl = in.readString();

    }

    /**
     * Produces, for example, "TGHDMessage {id: 1;type: 2;title: T;content: C;refUrl: U}". Null
     * fields print as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TGHDMessage {");
        sb.append("id: ").append(id).append(";");
        sb.append("type: ").append(type).append(";");
        sb.append("title: ").append(title).append(";");
        sb.append("content: ").append(content).append(";");
        sb.append("refUrl: ").append(refUrl).append("}");
        return sb.toString();
    }


    public static final Creator<TGHDMessage> CREATOR = new TGHDMessageCreator();

}
