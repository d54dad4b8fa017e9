/*
 * Parcelable.Creator for TGHDMessage: createFromParcel delegates to its Parcel constructor, and
 * newArray returns an array of null slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdador.harbor.model.TGHDMessage;

public final class TGHDMessageCreator implements Parcelable.Creator<TGHDMessage> {
    @Override
    public TGHDMessage createFromParcel(Parcel source) {
        return new TGHDMessage(source);
    }

    @Override
    public TGHDMessage[] newArray(int size) {
        return new TGHDMessage[size];
    }
}
