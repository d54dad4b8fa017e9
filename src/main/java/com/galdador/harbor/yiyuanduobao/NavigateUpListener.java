/*
 * Sends a tap on the navigation-up view to the payment result activity, which opens
 * MyBuyOfOneActivity and finishes itself.
 */
package com.galdador.harbor.yiyuanduobao;

import android.view.View;

class NavigateUpListener implements View.OnClickListener {

    final PaymentResultActivity activity;

    NavigateUpListener(PaymentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PaymentResultActivity.onNavigateUpClicked(activity);
    }

}
