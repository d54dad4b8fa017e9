/*
 * Turns one JSON order object into fourteen public string fields and prints them for logging. No
 * value is converted to a number or date, so payment, states and counts stay as text; for example,
 * a "d11" of "3" is kept as "3".
 */
package unnamed;

import org.json.JSONObject;

/**
 * Fields are public and mutable, so callers may overwrite any value after construction.
 */
public class TravelOrder {

    /** 流水号 */
    public String orderID;
    /** 订单号 */
    public String orderNumber;
    /** 预定时间 */
    public String reserveTime;
    /** 船名 */
    public String shipName;
    /** 港口 */
    public String harbour;
    /** 所属操作 */
    public String action;
    /** 应付价格 */
    public String payment;
    /** 订单状态 */
    public String orderStatus;
    /** 商品图片url */
    public String orderImageUrl;
    /** 船ID */
    public String shipId;
    /** 订单车友请求状态 */
    public String orderFriendState;
    /** 请求车友数量 */
    public String orderFriendNum;
    /** 车类型 */
    public String orderType;

    /** 备注 */
    public String orderRemark;

    /**
     * Keys follow field order. shipName, harbour, action and orderRemark go through
     * JobResult.readString, and the rest use optString, which gives an empty string for a missing
     * key.
     */
    public TravelOrder(JSONObject jsonObject) {
        orderID = jsonObject.optString("d0");
        orderNumber = jsonObject.optString("d1");
        reserveTime = jsonObject.optString("d2");
        // These readString calls take the key first and the object second, the reverse of the
        // optString calls.
        shipName = JobResult.readString("d3", jsonObject);
        harbour = JobResult.readString("d4", jsonObject);
        action = JobResult.readString("d5", jsonObject);
        payment = jsonObject.optString("d6");
        orderStatus = jsonObject.optString("d7");
        orderImageUrl = jsonObject.optString("d8");
        shipId = jsonObject.optString("d9");
        // orderFriendState and orderFriendNum come from "d10" and "d11" as raw strings, so any
        // counting or comparison must parse them first.
        orderFriendState = jsonObject.optString("d10");
        orderFriendNum = jsonObject.optString("d11");
        orderType = jsonObject.optString("d12");
        orderRemark = JobResult.readString("d13", jsonObject);
    }

    /**
     * Lists every field except orderRemark, each in single quotes, so an empty value shows as ''.
     */
    @Override
    public String toString() {
        return "TravelOrder{" +
                "orderID='" + orderID + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", reserveTime='" + reserveTime + '\'' +
                ", shipName='" + shipName + '\'' +
                ", harbour='" + harbour + '\'' +
                ", action='" + action + '\'' +
                ", payment='" + payment + '\'' +
                ", orderStaus='" + orderStatus + '\'' +
                ", orderImageUrl='" + orderImageUrl + '\'' +
                ", shipId='" + shipId + '\'' +
                ", orderFriendState='" + orderFriendState + '\'' +
                ", orderFriendNum='" + orderFriendNum + '\'' +
                ", orderType='" + orderType + '\'' +
                '}';
    }
}
