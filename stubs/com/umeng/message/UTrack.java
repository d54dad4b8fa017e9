/*
 * Stand-in for the Umeng push SDK's click tracker; there is no push service to report to.
 */
package com.umeng.message;

import android.content.Context;

public class UTrack {
    private static final UTrack instance = new UTrack();

    public static UTrack getInstance(Context context) {
        return instance;
    }

    public void trackMsgClick(Object message) {
    }
}
