/*
 * Dispatches the order screen's messages on the handler's thread. Code 12347 refreshes the order
 * detail, 12349 processes the order result, 12348 and 12350 show the network error toast, and
 * other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.galdador.harbor.yiyuanduobao.OrderActivity;

import com.galdador.harbor.util.CommonUtils;
public class OrderHandler extends Handler {

    final OrderActivity activity;

    public OrderHandler(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12347:
                OrderActivity.refreshDetail(activity);
                break;
            case 12348:
                CommonUtils.showToastNetworkError(activity);
                break;
            case 12349:
                OrderActivity.processOrderResult(activity);
                break;
            case 12350:
                CommonUtils.showToastNetworkError(activity);
                break;
        }
    }
}
