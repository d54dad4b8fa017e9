/*
 * Holds profile fields read from keys "d0" to "d4", with age turned into an int through
 * CommonUtils.convertStringToNumber.
 */
package unnamed;

import org.json.JSONObject;

import com.galdador.harbor.util.CommonUtils;
public class ProfileInfo {
    
    public String name;
    public int age;
    public String gender;
    public String city;
    public String intro;

    /**
     * The empty constructor leaves every string null and age at 0.
     */
    public ProfileInfo() {

    }

    public ProfileInfo(JSONObject object) {
        name = object.optString("d0");
        // Age arrives as a string and is converted with CommonUtils.parseIntOrZero.
        age = CommonUtils.convertStringToNumber(object.optString("d1"));
        gender = object.optString("d2");
        city = object.optString("d3");
        intro = object.optString("d4");
    }
}
