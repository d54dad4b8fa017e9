/*
 * Holds one draw item parsed from a JSON object with keys d1 to d10. Missing keys become empty
 * strings or empty lists, never errors. As a Parcelable it carries the eight string fields and the
 * picture URLs but not the purchase records, so a copy read from a Parcel has an empty records
 * list.
 */
package com.galdador.harbor.job.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JobResult;
import unnamed.RecordPerson;

/**
 * A treasure of the one-yuan draw with its pictures and first purchase records (c703). It is
 * handed to the order screen as a Parcelable; the records stay with the detail screen.
 */
public class IndianaDetailItem implements Parcelable {
    public String id;
    public String name;
    public String imageUrl;
    public String timeNumber;
    public String totalCount;
    public String remainingCount;
    public String startTime;
    public String price;
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public List<RecordPerson> records = new ArrayList<RecordPerson>();

    public IndianaDetailItem(JSONObject obj) {
        id = obj.optString("d1");
        name = JobResult.readString("d2", obj);
        imageUrl = obj.optString("d3");
        timeNumber = obj.optString("d4");
        totalCount = obj.optString("d5");
        remainingCount = obj.optString("d6");
        startTime = obj.optString("d7");
        price = obj.optString("d8");
        // Each picture is an object whose d0 holds the URL. Entries that are not objects are
        // skipped, so imageUrls can be shorter than the array.
        JSONArray pictures = obj.optJSONArray("d9");
        if (pictures != null) {
            for (int i = 0; i < pictures.length(); i++) {
                JSONObject picture = pictures.optJSONObject(i);
                if (picture != null) {
                    imageUrls.add(picture.optString("d0"));
                }
            }
        }
        JSONArray people = obj.optJSONArray("d10");
        if (people != null) {
            // Entries that are not objects are skipped here too; each remaining one is parsed by
            // RecordPerson.
            for (int i = 0; i < people.length(); i++) {
                JSONObject person = people.optJSONObject(i);
                if (person != null) {
                    records.add(new RecordPerson(person));
                }
            }
        }
    }

    private IndianaDetailItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        timeNumber = in.readString();
        totalCount = in.readString();
        remainingCount = in.readString();
        startTime = in.readString();
        price = in.readString();
        // The read order must match writeToParcel exactly: eight strings, then the picture list.
        // readStringList fills the list already created by the field initializer.
        in.readStringList(imageUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value written here is read back in this same order by the Parcel constructor, so a
        // new field has to be added to both.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(timeNumber);
        dest.writeString(totalCount);
        dest.writeString(remainingCount);
        dest.writeString(startTime);
        dest.writeString(price);
        dest.writeStringList(imageUrls);
    }

    public static final Creator<IndianaDetailItem> CREATOR = new Creator<IndianaDetailItem>() {
        @Override
        public IndianaDetailItem createFromParcel(Parcel in) {
            return new IndianaDetailItem(in);
        }

        @Override
        public IndianaDetailItem[] newArray(int size) {
            return new IndianaDetailItem[size];
        }
    };
}
