/*
 * Shows the user's saved invoice title templates, reloads them through a background job each time
 * the screen resumes, and lets the user add, edit or delete entries. Job results arrive from
 * EventBus as onEventMainThread calls on the main thread. They are turned into Handler messages
 * with codes 300 to 304, and failure messages carry 1 for a network failure or 2 for a protocol
 * failure in arg1. The public static accessors take the activity as an argument, so other classes
 * holding it, such as the handler and the list listeners, can read its private views and list and
 * call its private methods.
 */
package com.galdador.harbor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.model.PreferredInvoice;
import com.galdador.harbor.job.network.DeleteInvoiceTitleJob;
import com.galdador.harbor.job.network.GetPreferredInvoicesJob;

import java.io.Serializable;
import java.util.List;

import unnamed.ActionSheetActivity;
import unnamed.ClickEventTracker;
import de.greenrobot.event.EventBus;
import unnamed.InvoiceModelItemClickListener;
import unnamed.InvoiceModelLongClickListener;
import unnamed.MyInvoiceSelectModelHandler;
import unnamed.PreferredInvoiceAdapter;

public class MyInvoiceSelectModelActivity extends ActionSheetActivity implements View.OnClickListener {

	private PreferredInvoiceAdapter adapter;
	private ListView modelList;
	private ImageView addImage;

	private List<PreferredInvoice> invoices;

	/**
	 * Message what-codes posted to the handler: load and delete results, plus the dialog's
	 * first-item selection.
	 */
	private final int loadSuccessCode = 300;
	private final int loadErrorCode = 301;
	private final int deleteSuccessCode = 302;
	private final int deleteErrorCode = 303;
	private final int selectCode = 304;


	/**
	 * List position chosen in the action dialog, set when its first item is picked.
	 */
	int selectedIndex;
	private Button emptyButton;
	private TextView emptyText;
	private ImageView emptyImage;

	/**
	 * Given this activity; every message posted in this class goes to it.
	 */
	Handler handler = new MyInvoiceSelectModelHandler(this);

	/**
	 * Each accessor takes the activity explicitly instead of using this, so code outside the class
	 * can reach these private members.
	 */
	public static List<PreferredInvoice> getInvoices(MyInvoiceSelectModelActivity activity) {
		return activity.invoices;
	}

	public static TextView getEmptyText(MyInvoiceSelectModelActivity activity) {
		return activity.emptyText;
	}

	public static ImageView getEmptyImage(MyInvoiceSelectModelActivity activity) {
		return activity.emptyImage;
	}

	public static Button getEmptyButton(MyInvoiceSelectModelActivity activity) {
		return activity.emptyButton;
	}

	public static PreferredInvoiceAdapter getAdapter(MyInvoiceSelectModelActivity activity) {
		return activity.adapter;
	}

	public static ListView getModelList(MyInvoiceSelectModelActivity activity) {
		return activity.modelList;
	}

	public static int getSelectedIndex(MyInvoiceSelectModelActivity activity) {
		return activity.selectedIndex;
	}

	public static void showToast(MyInvoiceSelectModelActivity activity, String result) {
		activity.showToast(result);
	}

	public static void deleteInvoiceTitle(MyInvoiceSelectModelActivity activity, String title) {
		activity.deleteInvoiceTitle(title);
	}

	public static void showActionDialog(MyInvoiceSelectModelActivity activity, int position) {
		activity.showActionDialog(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invoice_select_model);

		// This is paired with EventBus.getDefault().unregister(this) in onDestroy; keep both calls together.
		EventBus.getDefault().register(this);

		// initViews must run before bindListeners, which uses the modelList it looks up.
		initViews();

		bindListeners();
	}

	private void initViews() {
		addImage = (ImageView) findViewById(R.id.my_invoice_model_add);
		addImage.setOnClickListener(this);

		modelList = (ListView) findViewById(R.id.my_invoice_model_list);
		adapter = new PreferredInvoiceAdapter(this);

		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyImage = (ImageView) findViewById(R.id.null_image);
		emptyButton = (Button) findViewById(R.id.empty_button);
		emptyButton.setOnClickListener(this);

		findViewById(R.id.my_invoice_model_back_key).setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes templates added or edited on the other screen show up on
		// return.
		loadInvoices();
	}

	private void loadInvoices() {
		GetPreferredInvoicesJob job = GetPreferredInvoicesJob.instance();
		// When instance() returns null, nothing is queued and the empty views keep their previous
		// state.
		if (job != null) {
			emptyText.setText("努力加载中~~");
			emptyImage.setImageDrawable(null);
			emptyButton.setVisibility(View.GONE);
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	private void bindListeners() {

		// Both listeners are built with this activity rather than holding their own copy of the
		// list.
		modelList.setOnItemClickListener(new InvoiceModelItemClickListener(this));

		modelList.setOnItemLongClickListener(new InvoiceModelLongClickListener(this));
	}

	private void deleteInvoiceTitle(String title) {
		// As with loading, a null job means no request is sent.
		DeleteInvoiceTitleJob job = DeleteInvoiceTitleJob.instance(title);
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeActivity();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops result events from reaching this finished
		// instance.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.my_invoice_model_add:
			ClickEventTracker.trackMinePreInvoiceAdd(this);
			Intent intent = new Intent(this, AddInvoiceModelAvtivity.class);
			// The fromSelectMode extra tells the add screen it was opened from this list.
			intent.putExtra("fromSelectMode", true);
			startActivity(intent);
			break;
		case R.id.my_invoice_model_back_key:
			closeActivity();
			break;
		// The retry button, shown after an unclassified load failure, re-runs the same load. As
		// the last case it needs no break.
		case R.id.empty_button:
			loadInvoices();
		}

	}

	private void closeActivity() {
		finish();
	}

	private void showActionDialog(final int position) {
		// Item order fixes the which values below: 0 is the choose_text_delete label and 1 is the
		// choose_text_change label.
		final String arrays[] = { getResources().getString(R.string.choose_text_delete),
				getResources().getString(R.string.choose_text_change) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setItems(arrays, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0: {
					// The chosen position travels in the message's arg1, and selectedIndex keeps a
					// copy on the activity.
					Message msg = handler.obtainMessage(selectCode, position, 0); 
					handler. sendMessage(msg);
					selectedIndex = position;
					dialog.dismiss();
				}
					break;
				case 1: {
					ClickEventTracker.trackMinePreInvoiceEdit(MyInvoiceSelectModelActivity.this);
					Intent intent = new Intent(MyInvoiceSelectModelActivity.this, AddInvoiceModelAvtivity.class);
					Bundle bundle = new Bundle();
					// The template goes into a nested Bundle under modelB, and that Bundle goes
					// into the intent under model. It relies on the list element being
					// Serializable.
					bundle.putSerializable("modelB", (Serializable) invoices.get(position));
					intent.putExtra("model", bundle);
					intent.putExtra("isFromSelect", true);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					dialog.dismiss();
				}
					break;
				}
			}
		});

		builder.create().show();
	}

	/**
	 * On success the list is replaced. A failure that is neither network nor protocol sends no
	 * message and shows the retry button instead.
	 */
	public void onEventMainThread(GetPreferredInvoicesJob.PreferredInvoicesResult result) {
		if (result.isSuccess()) {
			// The list is replaced before the success message is posted, so the handler sees the
			// new data.
			invoices = result.invoices;
			handler.sendEmptyMessage(loadSuccessCode);
		} else {
			if (result.isNetworkError()) {
				String response = "failure with network issue : " + result.getNetworkStatus();
				// arg1 = 1 marks a network failure, and 2 below marks a protocol failure.
				Message msg = handler.obtainMessage(loadErrorCode, 1, 0);
				handler.sendMessage(msg);
			} else if (result.isProtocolError()) {
				String response = "failure with protocol issue : " + result.getCode();
				Message msg = handler.obtainMessage(loadErrorCode, 2, 0);
				handler.sendMessage(msg);
			} else {
				// The loading text is cleared and the retry button is shown directly, with no
				// message posted.
				emptyText.setText("");
				emptyButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Follows the load handler with the delete codes. A failure that is neither network nor
	 * protocol posts nothing and changes no view.
	 */
	public void onEventMainThread(DeleteInvoiceTitleJob.DeleteInvoiceTitleResult result) {
		if (result.isSuccess()) {
			handler.sendEmptyMessage(deleteSuccessCode);
		} else {
			if (result.isNetworkError()) {
				String response = "failure with network issue : " + result.getNetworkStatus();
				Message msg = handler.obtainMessage(deleteErrorCode, 1, 0);
				handler.sendMessage(msg);
			} else if (result.isProtocolError()) {
				String response = "failure with protocol issue : " + result.getCode();
				Message msg = handler.obtainMessage(deleteErrorCode, 2, 0);
				handler.sendMessage(msg);
			}
		}
	}

	private void showToast(String result) {
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}
}
