/*
 * Stand-in for the UnionPay SDK's entry: opens its payment activity for the transaction number.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
