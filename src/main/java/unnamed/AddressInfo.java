package unnamed;

import org.json.JSONObject;

public class AddressInfo {
    public String id;
    public String province;
    public String city;
    public String detail;
    public String postcode;

    /**
     * Province and city go through JsonUtils.getString; the other keys use optString.
     */
    public AddressInfo(JSONObject obj) {
        id = obj.optString("d0");
        province = JsonUtils.getString("d1", obj);
        city = JsonUtils.getString("d2", obj);
        detail = obj.optString("d3");
        postcode = obj.optString("d4");
    }
}
