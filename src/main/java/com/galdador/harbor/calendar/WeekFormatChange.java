/*
 * Maps each of the seven 周-prefixed weekday names to its short form through a static lookup; any
 * other string, and null, is returned unchanged.
 */
package com.galdador.harbor.calendar;

import java.util.HashMap;

//将“周一”等星期写法去掉“周”字
public class WeekFormatChange {
	private static HashMap<String, String> weekdays = new HashMap<String, String>();

	static {
		weekdays.put("周一", "一");
		weekdays.put("周二", "二");
		weekdays.put("周三", "三");
		weekdays.put("周四", "四");
		weekdays.put("周五", "五");
		weekdays.put("周六", "六");
		weekdays.put("周日", "日");
	}

	public static String format(String s) {
		if (weekdays.containsKey(s)) {
			return weekdays.get(s);
		}
		return s;
	}
}
