package unnamed;

import org.json.JSONObject;

public class AddressInfo {
    public String id;
    public String province;
    public String city;
    public String detail;
    public String postcode;

    /**
     * Province and city go through JobResult.readString; the other keys use optString.
     */
    public AddressInfo(JSONObject obj) {
        id = obj.optString("d0");
        province = JobResult.readString("d1", obj);
        city = JobResult.readString("d2", obj);
        detail = obj.optString("d3");
        postcode = obj.optString("d4");
    }
}
