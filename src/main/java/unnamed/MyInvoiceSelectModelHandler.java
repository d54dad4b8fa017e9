/*
 * Drives the saved invoice-title list of MyInvoiceSelectModelActivity. It renders load results,
 * reports delete results, and performs a delete when code 304 arrives with a row position in arg1.
 * The list lives in the activity and is read from there, so a load must store it before 300 is
 * posted. The delete step changes that same list before notifying the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyInvoiceSelectModelActivity;

public class MyInvoiceSelectModelHandler extends Handler {

	private static final int GET_INVOICETITLES_SUCCESS = 300;
	private static final int GET_INVOICETITLES_FAILURE = 301;
	private static final int DELETE_INVOICETITLE_SUCCESS = 302;
	private static final int DELETE_INVOICETITLE_FAILURE = 303;
	private static final int DELETE_INVOICETITLE = 304;
	private static final int LOCAL_ERROR = 1;

	final MyInvoiceSelectModelActivity activity;

	public MyInvoiceSelectModelHandler(MyInvoiceSelectModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case GET_INVOICETITLES_SUCCESS:
			// A null or empty list shows the empty-state text and image. Otherwise the state is
			// cleared and the list is handed to the adapter, which is attached to the list view
			// again.
			if (MyInvoiceSelectModelActivity.getInvoices(activity) == null || MyInvoiceSelectModelActivity.getInvoices(activity).size() == 0) {
				MyInvoiceSelectModelActivity.getEmptyText(activity).setText("贫瘠之地,需要你的努力哦!");
				MyInvoiceSelectModelActivity.getEmptyImage(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.null_message));
				MyInvoiceSelectModelActivity.getEmptyButton(activity).setVisibility(View.GONE);
			} else {
				MyInvoiceSelectModelActivity.getEmptyText(activity).setText("");
				MyInvoiceSelectModelActivity.getEmptyImage(activity).setImageDrawable(null);
				MyInvoiceSelectModelActivity.getEmptyButton(activity).setVisibility(View.GONE);
				MyInvoiceSelectModelActivity.getAdapter(activity).setInvoices(MyInvoiceSelectModelActivity.getInvoices(activity));
				MyInvoiceSelectModelActivity.getModelList(activity).setAdapter(MyInvoiceSelectModelActivity.getAdapter(activity));
			}
			break;
		case GET_INVOICETITLES_FAILURE:
			// A local network failure (arg1 of 1) shows the full error state with the empty-state
			// button visible. Other failures only show a toast and leave the current view
			// unchanged.
			if (msg.arg1 == LOCAL_ERROR) {
				MyInvoiceSelectModelActivity.getEmptyText(activity).setText("网络不给力！您的游艇抛锚了~~");
				MyInvoiceSelectModelActivity.getEmptyImage(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.network_error));
				MyInvoiceSelectModelActivity.getEmptyButton(activity).setVisibility(View.VISIBLE);
			} else {
				MyInvoiceSelectModelActivity.showToast(activity, "获取失败！");
			}
			break;
		case DELETE_INVOICETITLE_SUCCESS:
			MyInvoiceSelectModelActivity.showToast(activity, "删除成功");
			break;
		case DELETE_INVOICETITLE_FAILURE:
			MyInvoiceSelectModelActivity.showToast(activity, "删除失败，请稍后重试");
			break;
		// Unlike the other codes, this one requests an action instead of reporting a result.
		case DELETE_INVOICETITLE:
			// 点击删除是触发
			ClickEventTracker.trackMinePreInvoiceDelete(activity);
			// arg1 carries the tapped row position. That entry's index field, not the position
			// itself, is what deleteInvoiceTitle receives.
			int postion = msg.arg1;
			MyInvoiceSelectModelActivity.deleteInvoiceTitle(activity, MyInvoiceSelectModelActivity.getInvoices(activity).get(postion).index);
			// The local entry is removed at once, using the activity's selected index rather than
			// arg1. The later 302 or 303 result only shows a toast and does not restore or remove
			// anything.
			MyInvoiceSelectModelActivity.getInvoices(activity).remove(MyInvoiceSelectModelActivity.getSelectedIndex(activity));
			MyInvoiceSelectModelActivity.getAdapter(activity).notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
