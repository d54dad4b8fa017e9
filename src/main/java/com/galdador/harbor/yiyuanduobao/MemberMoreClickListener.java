/*
 * Forwards a click on the "more" view to the payment result activity, which opens the full number
 * list.
 */
package com.galdador.harbor.yiyuanduobao;

import android.view.View;

class MemberMoreClickListener implements View.OnClickListener {

    final PaymentResultActivity activity;

    MemberMoreClickListener(PaymentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMemberMore();
    }
}
