/*
 * Applies the invoice-detail load result to an InvoiceDetailActivity on the handler's thread. Code
 * 2014 refreshes the detail view, 2015 shows an error, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.galdador.harbor.activity.InvoiceDetailActivity;

public class InvoiceDetailHandler extends Handler {
	private static final int CODE_ACQUIRE_SUCCESS = 2014;
	private static final int CODE_ACQUIRE_FAILURE = 2015;
	private static final int LOCAL_ERROR = 1;

	final InvoiceDetailActivity activity;


	public InvoiceDetailHandler(InvoiceDetailActivity invoiceDetailActivity) {
		this.activity = invoiceDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case CODE_ACQUIRE_SUCCESS:
				InvoiceDetailActivity.refreshInvoiceDetail(activity);
			break;
		case CODE_ACQUIRE_FAILURE:
			// An arg1 of 1 marks a local network failure and gets a connectivity message. Any
			// other value gets a generic load-failed message.
			if (msg.arg1 == LOCAL_ERROR) {
				InvoiceDetailActivity.showErrorMessage(activity, "网络连接异常，请检查网络连通性！");
			} else {
				InvoiceDetailActivity.showErrorMessage(activity, "获取发票详情失败！");
			}
			break;

		default:
			break;
		}
	}

}
