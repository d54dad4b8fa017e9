/*
 * Rebuilds a YydbPayOkResult by reading five strings from a Parcel in a fixed order, which must
 * match the order they were written in.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdador.harbor.job.model.YydbPayOkResult;

public final class YydbPayOkResultCreator implements Parcelable.Creator<YydbPayOkResult> {
    @Override
    public YydbPayOkResult createFromParcel(Parcel source) {
        YydbPayOkResult yydpr = new YydbPayOkResult();
        yydpr.goodsName = source.readString();
        yydpr.issueId = source.readString();
        yydpr.myNumbers = source.readString();
        yydpr.goodsCount = source.readString();
        // Boolean.parseBoolean gives true only for "true" in any case, so "1" or null gives false.
        yydpr.needMoreUserInfo = Boolean.parseBoolean(source.readString());
        return yydpr;
    }

    @Override
    public YydbPayOkResult[] newArray(int size) {
        return new YydbPayOkResult[size];
    }
}
