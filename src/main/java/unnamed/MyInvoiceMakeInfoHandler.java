/*
 * Handles invoice submission and history-load results for MyInvoiceMakeInfoActivity. Code 1221
 * records a click event, shows a toast and closes the screen, and 1222 shows a failure toast. Code
 * 1223 refreshes the form fields, and 1224 reports local network failures.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.galdador.harbor.activity.MyInvoiceMakeInfoActivity;

public class MyInvoiceMakeInfoHandler extends Handler {
	private static final int INVOICE_ADD_SUCCESS = 1221;
	private static final int INVOICE_ADD_FAILURE = 1222;
	private static final int INVOICE_HISTORY_SUCCESS = 1223;
	private static final int INVOICE_HISTORY_FAILURE = 1224;
	private static final int LOCAL_ERROR = 1;

	final MyInvoiceMakeInfoActivity activity;

	public MyInvoiceMakeInfoHandler(MyInvoiceMakeInfoActivity myInvoiceMakeInfoActivity) {
		activity=myInvoiceMakeInfoActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INVOICE_ADD_SUCCESS:
			ClickEventTracker.trackMineAddInvoiceSuccess(activity);
			// 提交成功
			MyInvoiceMakeInfoActivity.showToast(activity, "提交成功！");
			MyInvoiceMakeInfoActivity.finishActivity(activity);
			break;
		case INVOICE_ADD_FAILURE:
			int type = msg.arg1;
			if (type == LOCAL_ERROR) {
				MyInvoiceMakeInfoActivity.showToast(activity, "网络连接异常，请检查网络连通性！");
			} else {
				MyInvoiceMakeInfoActivity.showToast(activity, "提交失败，请稍后重试！");
			}
			break;
		case INVOICE_HISTORY_FAILURE:
			// A history failure with any arg1 other than 1 is dropped without a message. An add
			// failure, by contrast, shows a message for every arg1.
			int t = msg.arg1;
			if (t == LOCAL_ERROR) {
				MyInvoiceMakeInfoActivity.showToast(activity, "网络连接异常，请检查网络连通性！");
			}
			break;
		case INVOICE_HISTORY_SUCCESS:
			MyInvoiceMakeInfoActivity.refreshFields(activity);
			break;
		default:
			break;
		}
	}

}
