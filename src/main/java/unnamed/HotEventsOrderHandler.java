/*
 * A main-thread handler for HotEventsOrderAct that routes the results of two requests, placing an
 * order and loading the event detail, to the activity's static hooks. Success codes call into the
 * activity, and both failure codes share one toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.tuiguanghuodong.HotEventsOrderAct;
import com.galdador.harbor.util.CommonUtils;

public class HotEventsOrderHandler extends Handler {
    /**
     * Codes come in pairs per request, success first: 234 and 235 for the order, 236 and 237 for
     * the detail.
     */
    private static final int ORDER_SUCCESS = 234;
    private static final int ORDER_FAILURE = 235;
    private static final int DETAIL_SUCCESS = 236;
    private static final int DETAIL_FAILURE = 237;

    final HotEventsOrderAct activity;

    public HotEventsOrderHandler(HotEventsOrderAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A code not listed here falls through the switch and is ignored.
        switch (msg.what) {
            case DETAIL_SUCCESS:
                HotEventsOrderAct.applyDetail(activity);
                break;
            // arg1 holds the status code: 200 opens payment, any other means an unpaid order.
            case ORDER_SUCCESS:
                if (msg.arg1 == 200) {
                    HotEventsOrderAct.openPayActivity(activity);
                } else {
                    HotEventsOrderAct.openUnpaidDialog(activity);
                }
                break;
            // arg1 is 1 for a network error, 2 for any other failure.
            case ORDER_FAILURE:
            case DETAIL_FAILURE:
                // Only arg1 == 1 picks network_wrong; 2, or any other value, shows protocol_error.
                CommonUtils.showToast(activity, activity.getResources().getString(
                        msg.arg1 == 1 ? R.string.network_wrong : R.string.protocol_error), Toast.LENGTH_SHORT);
                break;
        }
    }
}
