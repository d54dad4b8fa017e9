/*
 * Stand-in for the Baidu map SDK's initializer. The map SDK (a renderer) is not rebuilt: there is
 * nothing to initialize.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
