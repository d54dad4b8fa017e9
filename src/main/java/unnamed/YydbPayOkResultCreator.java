package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdador.harbor.job.model.YydbPayOkResult;

public final class YydbPayOkResultCreator implements Parcelable.Creator<YydbPayOkResult> {
    @Override
    public YydbPayOkResult createFromParcel(Parcel source) {
        // Values must be read in exactly the order they were written to the parcel.
        YydbPayOkResult yydpr = new YydbPayOkResult();
        yydpr.a = source.readString();
        yydpr.b = source.readString();
        yydpr.c = source.readString();
        yydpr.d = source.readString();
        // The flag travels as a string, and only "true" in any case parses to true.
        yydpr.e = Boolean.parseBoolean(source.readString());
        return yydpr;
    }

    @Override
    public YydbPayOkResult[] newArray(int size) {
        return new YydbPayOkResult[size];
    }
}
