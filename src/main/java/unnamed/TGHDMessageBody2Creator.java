/*
 * Recreates TGHDMessageBody2 objects by handing the Parcel to their Parcel constructor, and
 * newArray returns an array of null slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdador.harbor.model.TGHDMessageBody2;

public final class TGHDMessageBody2Creator implements Parcelable.Creator<TGHDMessageBody2> {
    @Override
    public TGHDMessageBody2 createFromParcel(Parcel source) {
        return new TGHDMessageBody2(source);
    }

    @Override
    public TGHDMessageBody2[] newArray(int size) {
        return new TGHDMessageBody2[size];
    }
}
