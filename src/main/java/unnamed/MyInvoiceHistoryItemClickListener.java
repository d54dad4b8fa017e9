/*
 * Opens InvoiceDetailActivity for the tapped history row, passing its id and status as the extras
 * invoiceId and invoiceState, with a slide-in transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.InvoiceDetailActivity;
import com.galdador.harbor.activity.MyInvoiceHistoryActivity;

public class MyInvoiceHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final MyInvoiceHistoryActivity activity;

	public MyInvoiceHistoryItemClickListener(MyInvoiceHistoryActivity myInvoiceHistoryActivity) {
		this.activity = myInvoiceHistoryActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, InvoiceDetailActivity.class);
		// position indexes the activity's invoice list directly, which holds because
		// MyInvoiceHistoryHandler fills the adapter from that same list.
		intent.putExtra("invoiceId", MyInvoiceHistoryActivity.getInvoices(activity).get(position).invoiceId);
		intent.putExtra("invoiceState", MyInvoiceHistoryActivity.getInvoices(activity).get(position).invoiceStatus);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
