/*
 * A main-thread handler for YydbPaymentActivity that turns the error messages of the three payment
 * routes into one short toast. It has no success case, and any code other than the three errors is
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.yiyuanduobao.YydbPaymentActivity;

public class PaymentHandler extends Handler {
    private static final int MSG_WX_PAY_ERROR = 12348;
    private static final int MSG_ALI_PAY_ERROR = 12350;
    private static final int MSG_BALANCE_PAY_ERROR = 12352;

    final YydbPaymentActivity activity;

    public PaymentHandler(YydbPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 is 1 for a network error and 2 for a protocol error.
            case MSG_WX_PAY_ERROR:
            case MSG_ALI_PAY_ERROR:
            case MSG_BALANCE_PAY_ERROR:
                // Only arg1 == 1 picks network_wrong; 2, or any other value, shows protocol_error.
                CommonUtils.showToast(activity, activity.getResources().getString(
                        msg.arg1 == 1 ? R.string.network_wrong : R.string.protocol_error), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }
}
