/*
 * Runs on the thread whose Looper it was created on and turns add and update results into UI
 * actions on one AddInvoiceModelAvtivity. Success codes close the activity and failure codes show
 * a toast. Senders must use the what codes 500 to 503, and for failures put 1 in arg1 to mean a
 * local network error.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.galdador.harbor.activity.AddInvoiceModelAvtivity;

public class AddInvoiceModelHandler extends Handler {

	/**
	 * These values must match what the sender puts in Message.what. Any other code matches no case
	 * and is ignored.
	 */
	private static final int INVOICE_ADD_SUCCESS = 500;
	private static final int INVOICE_ADD_ACQUIRE_FAILURE = 501;
	private static final int INVOICE_UPDATE_SUCCESS = 502;
	private static final int INVOICE_UPDATE_ACQUIRE_FAILURE = 503;
	private static final int LOCAL_ERROR = 1;

	final AddInvoiceModelAvtivity activity;

	public AddInvoiceModelHandler(AddInvoiceModelAvtivity AddInvoiceModelAvtivity) {
		this.activity = AddInvoiceModelAvtivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case INVOICE_ADD_SUCCESS:
				AddInvoiceModelAvtivity.closeActivity(activity);
				break;
			case INVOICE_ADD_ACQUIRE_FAILURE:
				// arg1 carries the failure type. LOCAL_ERROR (1) shows a network-connectivity
				// message, and any other value shows a generic submit-failed message.
				int type = msg.arg1;
				if (type == LOCAL_ERROR) {
					AddInvoiceModelAvtivity.showToast(activity, "网络连接异常，请检查网络连通性！");
				} else {
					AddInvoiceModelAvtivity.showToast(activity, "提交失败，请稍后重试！");
				}
				break;
			case INVOICE_UPDATE_SUCCESS:
				AddInvoiceModelAvtivity.closeActivity(activity);
				break;
			case INVOICE_UPDATE_ACQUIRE_FAILURE:
				if (msg.arg1 == LOCAL_ERROR) {
					AddInvoiceModelAvtivity.showToast(activity, "网络连接异常，请检查网络连通性！");
				} else {
					AddInvoiceModelAvtivity.showToast(activity, "修改失败，请稍后尝试！");
				}
				break;
		}
	}

}
