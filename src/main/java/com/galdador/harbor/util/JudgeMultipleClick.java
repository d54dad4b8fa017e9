/*
 * Debounces clicks app-wide: isFastClick returns true for any call within 1000 ms of the last
 * accepted click, and only accepted clicks move the baseline.
 */
package com.galdador.harbor.util;

public class JudgeMultipleClick {

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;


    public static synchronized boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // After a click accepted at 5000, a call at 5600 returns true and a call at 6000 is
        // accepted.
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }else {
            lastClickTime = curClickTime;
        }
        return flag;
    }
}
