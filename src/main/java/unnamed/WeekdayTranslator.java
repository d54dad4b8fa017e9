/*
 * Shortens two-character Chinese weekday names to their final character through a static lookup
 * table. Any other input is returned unchanged.
 */
package unnamed;

import java.util.HashMap;

public class WeekdayTranslator {
    private static HashMap<String, String> weekdayMap = new HashMap();

    static {
        weekdayMap.put("周一", "一");
        weekdayMap.put("周二", "二");
        weekdayMap.put("周三", "三");
        weekdayMap.put("周四", "四");
        weekdayMap.put("周五", "五");
        weekdayMap.put("周六", "六");
        weekdayMap.put("周日", "日");
    }

    public static String translate(String weekday) {
        // Unknown strings, including null, are returned exactly as given.
        return weekdayMap.containsKey(weekday) ? weekdayMap.get(weekday) : weekday;
    }
}
