/*
 * Builds a draw result from a JSON object by copying keys d0 to d9, with d6 split into a list of
 * the user's numbers.
 */
package com.galdador.harbor.job.model;

import android.text.TextUtils;


import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import unnamed.JobResult;
public class TreasureResult {
    // 商品名称
    public String name;
    // 宝物id
    public String index;
    // 期数
    public String number;
    // 商品总份数
    public String total;
    // 剩余份数
    public String remain;
    // 参与的人数
    public String participant;
    // 参与的号码
    public ArrayList<String> myNumbers;
    // 中奖人手机号
    public String phoneNumber;
    // 中奖号码
    public String luckyNumber;
    // 截止时间
    public String time;

    public TreasureResult(JSONObject treasureJSONObject) {
        index = treasureJSONObject.optString("d0");
        name = JobResult.readString("d1", treasureJSONObject);
        number = treasureJSONObject.optString("d2");
        total = treasureJSONObject.optString("d3");
        remain = treasureJSONObject.optString("d4");
        participant = treasureJSONObject.optString("d5");
        // d6 holds the numbers as one comma-separated string, so "12,40,7" becomes a three-entry
        // list.
        String strTemp = treasureJSONObject.optString("d6");
        // When d6 is missing or empty, myNumbers stays null rather than becoming an empty list, so
        // callers must check it.
        if (!TextUtils.isEmpty(strTemp)) {
            String[] strArrayTemp = strTemp.split(",");
            // Wrapping Arrays.asList in a new ArrayList gives a resizable list. split does not
            // trim, so "1, 2" yields "1" and " 2", and trailing empty pieces are dropped.
            myNumbers = new ArrayList<>(Arrays.asList(strArrayTemp));
        }
        phoneNumber = treasureJSONObject.optString("d7");
        luckyNumber = treasureJSONObject.optString("d8");
        time = treasureJSONObject.optString("d9");
    }

}
