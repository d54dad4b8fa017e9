/*
 * Reads keys "d0", "d1" and "d2" into three final strings, which are fixed once the constructor
 * returns.
 */
package unnamed;

import org.json.JSONObject;

public class CodeInfo {

    public final String id;
    public final String name;
    public final String value;

    public CodeInfo(JSONObject jsonObject) {
        id = jsonObject.optString("d0");
        name = jsonObject.optString("d1");
        value = jsonObject.optString("d2");
    }
}
