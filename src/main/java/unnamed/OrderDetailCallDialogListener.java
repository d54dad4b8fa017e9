/*
 * Dialog callback on the order detail screen. Confirming dials the fixed service number directly;
 * cancelling records a call-cancel tracking event.
 */
package unnamed;

import com.galdador.harbor.activity.MyTravelsOrderDetailActivity;

import android.content.Intent;
import android.net.Uri;

import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class OrderDetailCallDialogListener implements BaseDialogFragment.ActionListener {
    final MyTravelsOrderDetailActivity activity;

    public OrderDetailCallDialogListener(MyTravelsOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        // 拨打客服电话
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
        // ACTION_CALL places the call without a dialer step, so it needs the CALL_PHONE
        // permission.
        this.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        ClickEventTracker.trackMineJourneyCallCancel(this.activity);
    }
}
