/*
 * Mutable order record whose fields are reached only through getter and setter pairs. Nothing here
 * parses or validates input, so each value is exactly what the caller last set. Strings start as
 * null and count starts at 0.
 */
package unnamed;

public class OrderDetail {

    /** 订单或详情id */
    private String id;
    /** 订单或详情编号 */
    private String number;
    /** 服务名称 */
    private String name;
    /** 订单状态 */
    private String status;
    /** 备注 */
    private String remark;
    /** 数量 */
    private int count;

    /**
     * Like the fields above, these six are plain strings, so payment is text rather than a number
     * and imageUrl is not parsed as a URL.
     */
    private String shipName;
    private String harbour;
    private String action;
    private String payment;
    private String imageUrl;
    private String orderType;
    /**
     * Getters return the stored reference as is, so an unset string reads as null.
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCount() {
        return count;
    }
    /**
     * Any int is accepted, including zero and negative values; no bound is enforced here.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getShipName() {
        return shipName;
    }
    public void setShipName(String shipName) {
        this.shipName = shipName;
    }
    public String getHarbour() {
        return harbour;
    }
    public void setHarbour(String harbour) {
        this.harbour = harbour;
    }
    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }
    public String getPayment() {
        return payment;
    }
    public void setPayment(String payment) {
        this.payment = payment;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getOrderType() {
        return orderType;
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
