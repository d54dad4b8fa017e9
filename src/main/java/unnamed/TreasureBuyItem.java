package unnamed;

import org.json.JSONObject;

public class TreasureBuyItem {

    /** 商品编码 */
    public String treasureCode;
    public String treasureId;
    /** 商品名称 */
    public String treasureName;
    /** 商品图片Url */
    public String treasureImageUrl;
    /** 最终价格 */
    public String treasureSum;
    /** 份数 */
    public String treasureNum;
    /** 订单号 */
    public String treasureOrderCode;
    /** 购买时间 */
    public String treasureDate;

    /**
     * "d0" is the goods code and "d1" the id, and only the name goes through JobResult.readString.
     * Price, count and date stay strings as received.
     */
    public TreasureBuyItem(JSONObject object) {
        treasureCode = object.optString("d0");
        treasureId = object.optString("d1");
        treasureName = JobResult.readString("d2", object);
        treasureImageUrl = object.optString("d3");
        treasureSum = object.optString("d4");
        treasureNum = object.optString("d5");
        treasureOrderCode = object.optString("d6");
        treasureDate = object.optString("d7");
    }

    @Override
    public String toString() {
        // Single-line form with semicolon separators, in the same order as the constructor reads
        // the keys.
        return "[treasureCode:" + treasureCode + ";treasureId:" + treasureId
                + ";treasureName:" + treasureName + ";treasureImageUrl:" + treasureImageUrl
                + ";treasureSum:" + treasureSum + ";treasureNum:" + treasureNum
                + ";treasureOrderCode:" + treasureOrderCode
                + ";treasureDate:" + treasureDate + "]";
    }
}
