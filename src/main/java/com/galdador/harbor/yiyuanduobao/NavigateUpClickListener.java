/*
 * Closes the payment activity it was built with whenever the view it is attached to is clicked.
 */
package com.galdador.harbor.yiyuanduobao;

import android.view.View;

class NavigateUpClickListener implements View.OnClickListener {
    YydbPaymentActivity activity;

    NavigateUpClickListener(YydbPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
