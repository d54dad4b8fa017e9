/*
 * Updates MyInvoiceActivity with its available invoice amount. Because the amount is read from the
 * activity, it must be stored there before code 1002 is posted. Code 1001 shows a loading toast,
 * and 1003 shows a failure toast chosen by arg1, with 1 meaning a local network error.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.galdador.harbor.activity.MyInvoiceActivity;

public class MyInvoiceHandler extends Handler {

	private static final int GET_INVOICE_USABLELINE_DOING = 1001;
	private static final int GET_INVOICE_USABLELINE_SUCCESS = 1002;
	private static final int GET_INVOICE_USABLELINE_FAILURE = 1003;
	private static final int LOCAL_ERROR = 1;

	final MyInvoiceActivity activity;

	public MyInvoiceHandler(MyInvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case GET_INVOICE_USABLELINE_SUCCESS:
			// 刷新可用余额
			MyInvoiceActivity.getPriceView(activity).setText(MyInvoiceActivity.getInvoiceTotal(activity));
			// Only the exact string "0" or an empty value hides the in-tour view. A value such as
			// "0.00" keeps it visible.
			if (MyInvoiceActivity.getInvoiceTotal(activity).equals("0")
					|| TextUtils.isEmpty(MyInvoiceActivity.getInvoiceTotal(activity))) {
				MyInvoiceActivity.getInvoiceInTour(activity).setVisibility(View.GONE);
			}else{
				MyInvoiceActivity.getInvoiceInTour(activity).setVisibility(View.VISIBLE);
			}
			break;
		case GET_INVOICE_USABLELINE_DOING:
			MyInvoiceActivity.showActivityToast(activity, "加载中...");
			break;
		case GET_INVOICE_USABLELINE_FAILURE:
			if (msg.arg1 == LOCAL_ERROR) {
				MyInvoiceActivity.showActivityToast(activity, "网络连接异常，请检查网络连通性！");
			} else {
				MyInvoiceActivity.showActivityToast(activity, "可用开票额度加载失败，请稍后重试！！");
			}
			break;

		default:
			break;
		}
	}

}
