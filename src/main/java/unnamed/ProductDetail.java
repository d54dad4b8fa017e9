package unnamed;

import org.json.JSONObject;

public class ProductDetail {

    public String id;
    public String name;
    public String category;
    public String brand;
    public String model;
    public String price;
    public String stock;
    public String status;
    public String createTime;
    public String updateTime;
    public String remark;

    /**
     * Keys "d0" to "d10" follow field order. Price and stock stay strings, and brand, model, stock
     * and remark go through JobResult.readString.
     */
    public ProductDetail(JSONObject obj) {
        id = obj.optString("d0");
        name = obj.optString("d1");
        category = obj.optString("d2");
        brand = JobResult.readString("d3", obj);
        model = JobResult.readString("d4", obj);
        price = obj.optString("d5");
        stock = JobResult.readString("d6", obj);
        status = obj.optString("d7");
        createTime = obj.optString("d8");
        updateTime = obj.optString("d9");
        remark = JobResult.readString("d10", obj);
    }
}
