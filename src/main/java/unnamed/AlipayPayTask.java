/*
 * Runnable that makes the blocking Alipay PayTask.pay call for one order and forwards the raw
 * result string to AlipayHelper.handleAlipayResult, so it runs on a worker thread.
 */
package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

final class AlipayPayTask implements Runnable {

    final Activity activity;
    final String orderInfo;

    AlipayPayTask(Activity context, String orderInfo) {
        this.activity = context;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(activity);
        String result = payTask.pay(orderInfo, true);
        AlipayHelper.handleAlipayResult(result);
    }
}
