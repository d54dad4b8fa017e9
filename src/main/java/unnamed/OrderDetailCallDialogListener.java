package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.galdador.harbor.activity.MyTravelsOrderDetailActivity$6;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class OrderDetailCallDialogListener implements BaseDialogFragment.ActionListener {
    final MyTravelsOrderDetailActivity$6 owner;

    public OrderDetailCallDialogListener(MyTravelsOrderDetailActivity$6 owner) {
        this.owner = owner;
    }

    @Override
    public void onOk() {
        // 拨打客服电话
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
        this.owner.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        ClickEventTracker.trackMineJourneyCallCancel(this.owner.activity);
    }
}
