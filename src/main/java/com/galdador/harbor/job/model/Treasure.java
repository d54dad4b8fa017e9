/*
 * Models one treasure entry read from a JSON object, taking keys d0 to d7 in the order of the
 * field comments. toString renders it as a bracketed, semicolon-separated string for logs.
 */
package com.galdador.harbor.job.model;


import org.json.JSONObject;

import unnamed.JobResult;
public class Treasure {
    // 抽奖码
    public String treasureCode;
    // 宝物id
    public String treasureId;
    // 商品名称
    public String treasureName;
    // 商品图片
    public String treasureImageUrl;
    // 商品总份数
    public String treasureSum;
    // 剩余份数
    public String treasureNum;
    // 购买的订单ID
    public String treasureOrderCode;
    // 抽奖日期
    public String treasureDate;

    public Treasure(JSONObject treasureJSONObject) {
        treasureCode = treasureJSONObject.optString("d0");
        treasureId = treasureJSONObject.optString("d1");
        // Only the name goes through JobResult.readString. Counts such as d4 and d5 stay strings,
        // so callers must parse them before any arithmetic.
        treasureName = JobResult.readString("d2", treasureJSONObject);
        treasureImageUrl = treasureJSONObject.optString("d3");
        treasureSum = treasureJSONObject.optString("d4");
        treasureNum = treasureJSONObject.optString("d5");
        treasureOrderCode = treasureJSONObject.optString("d6");
        treasureDate = treasureJSONObject.optString("d7");
    }

    /**
     * Output looks like [treasureCode:A1;treasureId:7;...;treasureDate:...], and fields filled by
     * optString show as empty text rather than null.
     */
    @Override
    public String toString() {
        return "[treasureCode:" + treasureCode
                + ";treasureId:" + treasureId
                + ";treasureName:" + treasureName
                + ";treasureImageUrl:" + treasureImageUrl
                + ";treasureSum:" + treasureSum
                + ";treasureNum:" + treasureNum
                + ";treasureOrderCode:" + treasureOrderCode
                + ";treasureDate:" + treasureDate + "]";
    }
}
