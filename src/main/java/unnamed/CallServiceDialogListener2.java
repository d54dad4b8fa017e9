/*
 * Answers the confirm dialog of the activity-order detail screen. Confirming starts a phone call
 * to customer service from the screen held by the click listener; cancelling records a tracking
 * event.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.galdador.harbor.tuiguanghuodong.MyActivityOrderDetailActivity;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class CallServiceDialogListener2 implements BaseDialogFragment.ActionListener {
    final MyActivityOrderDetailActivity.CallClickListener listener;

    public CallServiceDialogListener2(MyActivityOrderDetailActivity.CallClickListener listener) {
        this.listener = listener;
    }

    /**
     * ACTION_CALL dials at once instead of opening the dialer, so the app needs the CALL_PHONE
     * permission or startActivity throws.
     */
    @Override
    public void onOk() {
        // 拨打客服电话
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
        this.listener.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        ClickEventTracker.trackMineJourneyCallCancel(this.listener.activity);
    }
}
