/*
 * Carries an item name, an issue id, a string of numbers, a count and a flag for extra delivery
 * details. It is built either from a server JSON object or from a Parcel. writeToParcel and the
 * protected Parcel constructor use the same fixed field order, and the boolean travels as its
 * "true"/"false" string. CREATOR is the Parcelable factory field the platform looks up.
 */
package com.galdador.harbor.job.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import unnamed.JobResult;
import unnamed.YydbPayOkResultCreator;

public class YydbPayOkResult implements Parcelable {

    public String goodsName;//商品名称
    public String issueId;//期数
    public String myNumbers;//我的号码
    public String goodsCount;//商品数量
    public boolean needMoreUserInfo = false;//领奖需填写更多收货信息

    public static final Creator<YydbPayOkResult> CREATOR = new YydbPayOkResultCreator();

    public YydbPayOkResult() {
    }

    public YydbPayOkResult(JSONObject iObj) {

        goodsName = JobResult.readString("d1", iObj);
        issueId = iObj.optString("d2");
        myNumbers = iObj.optString("d3");
        goodsCount = iObj.optString("d4");
        // Only a d5 of "0", in any letter case, sets the flag. Any other value, including a
        // missing d5 (read as ""), leaves it false.
        needMoreUserInfo = "0".equalsIgnoreCase(iObj.optString("d5")) ? true : false;
    }

    protected YydbPayOkResult(Parcel in) {
        goodsName = in.readString();
        issueId = in.readString();
        myNumbers = in.readString();
        goodsCount = in.readString();
        // Reads must follow exactly the order writeToParcel writes. The boolean is rebuilt from
        // its "true"/"false" string.
        needMoreUserInfo = Boolean.parseBoolean(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsName);
        dest.writeString(issueId);
        dest.writeString(myNumbers);
        dest.writeString(goodsCount);
        dest.writeString(String.valueOf(needMoreUserInfo));
    }

    @Override
    public String toString() {
        return "YydbPayOkResult{" +
                "goodsName='" + goodsName + '\'' +
                ", issueId='" + issueId + '\'' +
                ", myNumbers='" + myNumbers + '\'' +
                ", goodsCount='" + goodsCount + '\'' +
                ", needMoreUserInfo=" + needMoreUserInfo +
                '}';
    }
}
