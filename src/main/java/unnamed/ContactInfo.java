/*
 * Copies seven contact strings from keys "d1" to "d7" of a JSON object; key "d0" is never read.
 */
package unnamed;

import org.json.JSONObject;

public class ContactInfo {

    public String name;
    public String phone;
    public String email;
    public String company;
    public String position;
    public String address;
    public String remark;

    /**
     * A missing key leaves its field as the empty string, not null.
     */
    public ContactInfo(JSONObject object) {
        name = object.optString("d1");
        phone = object.optString("d2");
        email = object.optString("d3");
        company = object.optString("d4");
        position = object.optString("d5");
        address = object.optString("d6");
        remark = object.optString("d7");
    }
}
