/*
 * Holds one record read from keys "d0" to "d4", plus a list of child records that the JSON
 * constructor never fills, so children stays null unless assigned directly.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class RecordPerson {

     public String index;
     public String phoneNumber;
     public String url;
     public String count;
     public String time;
    public List<RecordPerson> children;

    public RecordPerson() {

    }

    /**
     * Keys are not in field order: "d2" goes to count, "d3" to time and "d4" to url.
     */
    public RecordPerson(JSONObject obj) {
        index = obj.optString("d0");
        phoneNumber = obj.optString("d1");
        count = obj.optString("d2");
        time = obj.optString("d3");
        url = obj.optString("d4");
    }

    @Override
    public String toString() {
        return "RecordPerson{" +
                "index='" + index + '\'' +
                ", url='" + url + '\'' +
                ", phoneNumb='" + phoneNumber + '\'' +
                ", count='" + count + '\'' +
                ", time='" + time + '\'' +
                ", list=" + children +
                '}';
    }

    public List<RecordPerson> getChildren() {
        return children;
    }
}
