/*
 * Starts a UnionPay payment for the given transaction number through the UnionPay SDK's bundled
 * pay activity.
 */
package com.galdador.harbor.ThirdPart.Pay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public final class LaunchUnionPayHelper {
    private LaunchUnionPayHelper() {}

    public static void launchUnionPay(Activity activity, String tn) {
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, "00");
    }
}
