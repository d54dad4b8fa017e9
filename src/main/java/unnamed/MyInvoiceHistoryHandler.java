/*
 * Renders the invoice history load result in MyInvoiceHistoryActivity. The list is read from the
 * activity, not from the message, so it must be stored there before code 1001 is posted. A null or
 * empty list shows the empty-state text and image. A non-empty list is handed to the adapter,
 * which is then attached to the list view. Code 1002 shows the network-error state with the
 * empty-state button visible.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyInvoiceHistoryActivity;

import android.util.Log;
public class MyInvoiceHistoryHandler extends Handler {

    private static final int INVOICEHISTORY_SUCCESS = 1001;
    private static final int INVOICEHISTORY_FAILURE = 1002;

    final MyInvoiceHistoryActivity activity;

    public MyInvoiceHistoryHandler(MyInvoiceHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case INVOICEHISTORY_SUCCESS: {
                // arg1 is only logged here and does not affect what is shown.
                Log.d("MyInvoiceHistory", "invoiceSummaries:" + MyInvoiceHistoryActivity.getInvoices(activity) + msg.arg1);
                if (MyInvoiceHistoryActivity.getInvoices(activity) == null || MyInvoiceHistoryActivity.getInvoices(activity).size() == 0) {
                    MyInvoiceHistoryActivity.getEmptyText(activity).setText("贫瘠之地,需要你的努力哦!");

                    MyInvoiceHistoryActivity.getEmptyButton(activity).setVisibility(View.GONE);
                    MyInvoiceHistoryActivity.getNullImage(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.null_message));

                }

                else {
                    MyInvoiceHistoryActivity.getEmptyText(activity).setText("");
                    MyInvoiceHistoryActivity.getNullImage(activity).setImageDrawable(null);
                    // The empty-state button stays hidden in both success branches, and only the
                    // failure case shows it.
                    MyInvoiceHistoryActivity.getEmptyButton(activity).setVisibility(View.GONE);
                    MyInvoiceHistoryActivity.getAdapter(activity).setInvoices(MyInvoiceHistoryActivity.getInvoices(activity));
                    // The adapter is attached to the list view again on each success, after
                    // setInvoices has given it the current list.
                    MyInvoiceHistoryActivity.getHistoryList(activity).setAdapter(MyInvoiceHistoryActivity.getAdapter(activity));
                }
                break;
            }

            case INVOICEHISTORY_FAILURE: {
                MyInvoiceHistoryActivity.getEmptyText(activity).setText("网络不给力！您的游艇抛锚了~~");
                MyInvoiceHistoryActivity.getNullImage(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.network_error));
                MyInvoiceHistoryActivity.getEmptyButton(activity).setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

}
