/*
 * Wraps one selectable date entry, copying keys d0 to d3 as strings; a missing key becomes an
 * empty string through optString, never null.
 */
package com.galdador.harbor.job.model;

import org.json.JSONObject;

public class SelectableDate {
    //d0  日期
    public String date;
    //d1  状态
    public String status;
    //d2  会员等级
    public String memberLevel;
    //d3  会员标签
    public String memberIcon;

    public SelectableDate(JSONObject selectableDateObj){
        date = selectableDateObj.optString("d0");
        status = selectableDateObj.optString("d1");
        memberLevel = selectableDateObj.optString("d2");
        memberIcon = selectableDateObj.optString("d3");
    }

}
