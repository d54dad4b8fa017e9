/*
 * Stand-in for the UnionPay SDK's payment screen: answers at once with pay_result "cancel". A
 * test may set `paid` to have it answer "success".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    public static boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", paid ? "success" : "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}
