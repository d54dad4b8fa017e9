/*
 * Carries a prize's three strings through a Parcel, so it can travel in a Bundle or an Intent;
 * writeToParcel and CREATOR must stay in step.
 */
package com.galdador.harbor.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A prize of the gold-egg draw: its name, picture and flag ("1" for the prize won).
 */
public class PrizeObjParcelable implements Parcelable {
    private final String name;
    private final String image;
    private final String flag;

    public PrizeObjParcelable(String name, String image, String flag) {
        this.name = name;
        this.image = image;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getFlag() {
        return flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, image and flag in that order; createFromParcel reads them back in the same
        // order, so adding or reordering a field means changing both methods.
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(flag);
    }

    public static final Creator<PrizeObjParcelable> CREATOR = new Creator<PrizeObjParcelable>() {
        @Override
        public PrizeObjParcelable createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads come back as name, image
            // and flag, matching the write order.
            return new PrizeObjParcelable(in.readString(), in.readString(), in.readString());
        }

        @Override
        public PrizeObjParcelable[] newArray(int size) {
            return new PrizeObjParcelable[size];
        }
    };
}
