/*
 * Mutable bean for one travel order as it would be displayed, holding eleven text values and one
 * integer state type. Nothing is parsed or computed. Each getter returns what its setter last
 * stored, which starts as null for the strings and 0 for the int.
 */
package com.galdador.harbor.model;

public class MyTravelsOrder {

    /**
     * 码头
     */
    private String MyTravelsShipDock;

    /**
     * 船名
     */
    private String MyTravelsShipName;

    /**
     * 旅游订单ID
     */
    private String MyTravelsId;

    /**
     * 旅游订单号码
     */
    private String MyTravelsOrderNumber;

    /**
     * 旅游订单状态
     */
    private String MyTravelsOrderState;

    /**
     * 旅游订单状态类型
     */
    private int MyTravelsOrderStateType;

    /**
     * 旅游订单图片Uri
     */
    private String MyTravelsOrderImageUri;

    /**
     * 旅游订单时间
     */
    private String MyTravelsOrderTime;

    /**
     * 旅游订单的简述
     */
    private String MyTravelsOrderConcise;

    /**
     * 旅游订单花费叙述
     */
    private String MyTravelsOrderPriceMessage;

    /**
     * 旅游订单花费金额
     */
    private String MyTravelsOrderPriceNumber;

    /**
     * 按钮文字显示
     */
    private String MyTravelsStateButtonText;

    public String getMyTravelsShipDock() {
        return MyTravelsShipDock;
    }

    /**
     * Field names start with a capital letter and parameters with a lower-case one, so the
     * assignment needs no this prefix. If a parameter were renamed to match its field, the
     * assignment would only write the parameter back to itself.
     */
    public void setMyTravelsShipDock(String myTravelsShipDock) {
        MyTravelsShipDock = myTravelsShipDock;
    }

    public String getMyTravelsShipName() {
        return MyTravelsShipName;
    }

    public void setMyTravelsShipName(String myTravelsShipName) {
        MyTravelsShipName = myTravelsShipName;
    }

    /**
     * Order id and order number are distinct fields with separate accessors, and neither is filled
     * from the other.
     */
    public String getMyTravelsId() {
        return MyTravelsId;
    }

    public void setMyTravelsId(String myTravelsId) {
        MyTravelsId = myTravelsId;
    }

    public String getMyTravelsOrderNumber() {
        return MyTravelsOrderNumber;
    }

    public void setMyTravelsOrderNumber(String myTravelsOrderNumber) {
        MyTravelsOrderNumber = myTravelsOrderNumber;
    }

    public String getMyTravelsOrderState() {
        return MyTravelsOrderState;
    }

    public void setMyTravelsOrderState(String myTravelsOrderState) {
        MyTravelsOrderState = myTravelsOrderState;
    }

    /**
     * The state type is the only int field, so it defaults to 0 rather than null. The state text
     * set through setMyTravelsOrderState is stored separately and is not kept in step with it.
     */
    public int getMyTravelsOrderStateType() {
        return MyTravelsOrderStateType;
    }

    public void setMyTravelsOrderStateType(int myTravelsOrderStateType) {
        MyTravelsOrderStateType = myTravelsOrderStateType;
    }

    /**
     * The image is held as a URI string, and nothing checks its form.
     */
    public String getMyTravelsOrderImageUri() {
        return MyTravelsOrderImageUri;
    }

    public void setMyTravelsOrderImageUri(String myTravelsOrderImageUri) {
        MyTravelsOrderImageUri = myTravelsOrderImageUri;
    }

    public String getMyTravelsOrderTime() {
        return MyTravelsOrderTime;
    }

    public void setMyTravelsOrderTime(String myTravelsOrderTime) {
        MyTravelsOrderTime = myTravelsOrderTime;
    }

    public String getMyTravelsOrderConcise() {
        return MyTravelsOrderConcise;
    }

    public void setMyTravelsOrderConcise(String myTravelsOrderConcise) {
        MyTravelsOrderConcise = myTravelsOrderConcise;
    }

    public String getMyTravelsOrderPriceMessage() {
        return MyTravelsOrderPriceMessage;
    }

    public void setMyTravelsOrderPriceMessage(String myTravelsOrderPriceMessage) {
        MyTravelsOrderPriceMessage = myTravelsOrderPriceMessage;
    }

    /**
     * Price message and amount are kept as two strings, and nothing here formats or parses the
     * amount.
     */
    public String getMyTravelsOrderPriceNumber() {
        return MyTravelsOrderPriceNumber;
    }

    public void setMyTravelsOrderPriceNumber(String myTravelsOrderPriceNumber) {
        MyTravelsOrderPriceNumber = myTravelsOrderPriceNumber;
    }

    /**
     * Button text is stored as given, and no code here derives it from the order state.
     */
    public String getMyTravelsStateButtonText() {
        return MyTravelsStateButtonText;
    }

    public void setMyTravelsStateButtonText(String myTravelsStateButtonText) {
        MyTravelsStateButtonText = myTravelsStateButtonText;
    }
}
