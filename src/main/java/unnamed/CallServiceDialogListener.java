/*
 * Dialog callback on the trips order list. Confirming records a tracking event and then starts a
 * phone call to the fixed service number; cancelling only records a cancel event.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.galdador.harbor.activity.MyTravelsOrderActivity;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class CallServiceDialogListener implements BaseDialogFragment.ActionListener {
    final MyTravelsOrderActivity activity;

    public CallServiceDialogListener(MyTravelsOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        ClickEventTracker.trackMineJourneyCall(this.activity);
        // 拨打客服电话
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
        this.activity.startActivity(intent);

    }

    @Override
    public void onCancel() {
        ClickEventTracker.trackMineJourneyCallCancel(this.activity);
    }
}
