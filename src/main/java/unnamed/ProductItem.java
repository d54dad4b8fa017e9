/*
 * Builds a product from twelve keys, "d0" to "d11", of a JSON object. The three times and the
 * amount go through JobResult.readString, and detail images come from a nested array.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductItem {
    public String id;
    /** 名称 */
    public String name;
    /** CODE */
    public String code;
    /** 开售时间 */
    public String startTime;
    /** 结束时间 */
    public String endTime;
    /** 最后过期时间 */
    public String expireTime;
    /** 封面图 */
    public String coverUrl;
    /** 商品描述 */
    public String desc;
    /** 详情图 */
    public ArrayList<String> imageUrls;

    /** 商品类型 */
    public String type;
    /** 适用等级 */
    public String level;
    /** 所需积分 */
    public String amount;

    public ProductItem(JSONObject obj) {
        /** 商品ID */
        id = obj.optString("d0");
        /** 商品名称 */
        name = obj.optString("d1");
        /** 商品编码 */
        code = obj.optString("d2");
        /** 开售时间 */
        startTime = JobResult.readString("d3", obj);
        /** 结束销售时间 */
        endTime = JobResult.readString("d4", obj);
        /** 最后过期时间 */
        expireTime = JobResult.readString("d5", obj);
        /** 商品首页小图URL */
        coverUrl = obj.optString("d6");
        /** 商品描述 */
        desc = obj.optString("d7");

        /** 商品详情大图URLs */
        JSONArray imagesArray = obj.optJSONArray("d8");
        // The list is created before the check, so the constructor never leaves imageUrls null; a
        // missing or empty "d8" leaves it empty.
        imageUrls = new ArrayList<String>();
        if (imagesArray != null && imagesArray.length() > 0) {
            for (int k = 0; k < imagesArray.length(); k++) {
                // Each element must be a JSON object, since optJSONObject returns null otherwise
                // and the chained call throws; an element lacking "d0" adds "". Example:
                // [{"d0":"a.png"},{"d0":"b.png"}] gives ["a.png", "b.png"].
                imageUrls.add(imagesArray.optJSONObject(k).optString("d0"));
            }
        }
        /** 商品类型 */
        type = obj.optString("d9");
        /** 适用等级 */
        level = obj.optString("d10");
        /** 所需积分 */
        amount = JobResult.readString("d11", obj);
    }
}
