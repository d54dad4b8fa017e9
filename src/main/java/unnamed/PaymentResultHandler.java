/*
 * Routes messages for the payment result screen. Code 8 refreshes the shown result, code 9 shows
 * the network error toast and then navigates up, and any other code does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.galdador.harbor.yiyuanduobao.PaymentResultActivity;

import com.galdador.harbor.util.CommonUtils;
public class PaymentResultHandler extends Handler {

    final PaymentResultActivity activity;

    public PaymentResultHandler(PaymentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8:
                PaymentResultActivity.refreshResult(activity);
                break;
            case 9:
                CommonUtils.showToastNetworkError(activity);
                PaymentResultActivity.onNavigateUpClicked(activity);
                break;
        }
    }
}
