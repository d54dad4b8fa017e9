/*
 * Stand-in for the Alipay SDK's payment: every payment is cancelled by the user
 * (resultStatus 6001). A test may set `paid` to have payments succeed (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户取消};result={}";
    }
}
