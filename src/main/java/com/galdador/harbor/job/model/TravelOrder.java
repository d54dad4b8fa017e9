/*
 * Turns one travel order JSON object into eleven string fields that follow the d0 to d10 layout in
 * the field comment.
 */
package com.galdador.harbor.job.model;


import org.json.JSONObject;

import unnamed.JobResult;
public class TravelOrder {

    /**
     * d0 : 订单ID
     * d1 : 订单号
     * d2 : 预定时间
     * d3 : 船名
     * d4 : 停靠码头
     * d5 : 活动
     * d6 : 付款
     * d7 : 订单状态
     * d8 : 订单图片
     * d9 : 船的id
     * d10 : 订单好友状态
     */
    public String orderID;
    public  String orderNumber;
    public String reserveTime;
    public String shipName;
    public String harbour;
    public String action;
    public String payment;
    public String orderStaus;
    public String orderImageUrl;
    public String shipId;
    public String orderFriendState;

    /**
     * Every key is read even when absent, which gives an empty string. Ship name, harbour and
     * activity (d3 to d5) go through JobResult.readString, and the rest use optString.
     */
    public TravelOrder(JSONObject orderObject){
        orderID = orderObject.optString("d0");
        orderNumber = orderObject.optString("d1");
        reserveTime = orderObject.optString("d2");
        shipName = JobResult.readString("d3" , orderObject);
        harbour = JobResult.readString("d4" , orderObject);
        action = JobResult.readString("d5" , orderObject);
        payment = orderObject.optString("d6");
        orderStaus = orderObject.optString("d7");
        orderImageUrl = orderObject.optString("d8");
        // The ship id comes from d9, separate from the order id in d0.
        shipId = orderObject.optString("d9");
        orderFriendState = orderObject.optString("d10");

    }
}
