/*
 * Reads a treasure result from keys "d0" to "d9"; only the name goes through JobResult.readString,
 * and "d6" is split on commas into the tags list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class TreasureResultItem {

    public String id;
    public String code;
    public String name;
    public String status;
    /** 逗号分隔的标签 */
    public ArrayList<String> tags;

    public String remark;
    public String createTime;
    public String updateTime;
    public String startTime;
    public String endTime;

    public TreasureResultItem(JSONObject tempTreasureResult) {
        id = tempTreasureResult.optString("d0");
        name = JobResult.readString("d1", tempTreasureResult);
        code = tempTreasureResult.optString("d2");
        // startTime and endTime come from "d3" and "d4", after code at "d2".
        startTime = tempTreasureResult.optString("d3");
        endTime = tempTreasureResult.optString("d4");

        status = tempTreasureResult.optString("d5");
        String tempTagsArray = tempTreasureResult.optString("d6");

        // tags stays null when "d6" is missing or empty. String.split drops trailing empty pieces,
        // so "a,,b," gives ["a", "", "b"].
        if (!TextUtils.isEmpty(tempTagsArray)) {
            String[] temp = tempTagsArray.split(",");
            tags = new ArrayList<String>(Arrays.asList(temp));
        }

        remark = tempTreasureResult.optString("d7");
        createTime = tempTreasureResult.optString("d8");
        updateTime = tempTreasureResult.optString("d9");
    }
}
