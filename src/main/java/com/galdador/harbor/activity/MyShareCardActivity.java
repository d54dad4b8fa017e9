/*
 * Shows a grid of share-card modes for the modeType and orderId passed in the intent. Each
 * onResume queues a ShareCardModeListJob, and EventBus delivers its result to onEventMainThread.
 * That handler fills the grid on success; on a network error it swaps the grid for a reload view
 * whose button queues the same job again. The static getters expose items, modeType and orderId to
 * other classes, and items stays null until a result with code 200 arrives.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.ShareCardModeListJob;

import java.util.List;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.ShareCardAdapter;
import unnamed.ShareCardItemClickListener;
import unnamed.ShareCardMode;
import de.greenrobot.event.EventBus;

public class MyShareCardActivity extends ActionSheetActivity {
	private String orderId;
	private String modeType;
	private GridView gridView;
	private View reloadView;
	private List<ShareCardMode> items;
	private ShareCardAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_share_card);
		EventBus.getDefault().register(this);
		orderId = getIntent().getStringExtra("orderId");
		modeType = getIntent().getStringExtra("modeType");
		gridView = (GridView) findViewById(R.id.card_mode_grid);
		reloadView = findViewById(R.id.share_reload_view);
		gridView.setOnItemClickListener(new ShareCardItemClickListener(this));
		findViewById(R.id.my_share_card_back_key).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MyShareCardActivity.this.finish();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to the screen fetches the list again. If instance
		// returns null, nothing is queued.
		ShareCardModeListJob job = ShareCardModeListJob.instance(modeType);
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ShareCardModeListJob.ShareCardModeListResult result) {
		String msg = null;
		if (result.isSuccess()) {
			reloadView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			// A successful call with any code other than 200 shows the grid unchanged and a
			// failure toast.
			if (result.getCode() == 200) {
				items = result.getModes();
				adapter = new ShareCardAdapter(this, items);
				gridView.setAdapter(adapter);
			} else {
				CommonUtils.showToast(this, "获取失败", 1000);
			}
		} else {
			if (result.isNetworkError()) {
				msg = getResources().getString(R.string.network_error);
				CommonUtils.showToast(this, msg, 1000);
				reloadView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				// The retry listener is set again on each network error and replaces the previous
				// one. The reload view stays visible until a later success hides it.
				reloadView.findViewById(R.id.reload_button).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ShareCardModeListJob job = ShareCardModeListJob.instance(modeType);
								if (job != null) {
									GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
								}
							}
						});
			} else if (result.isProtocolError()) {
				msg = getResources().getString(R.string.protocol_error);
				CommonUtils.showToast(this, msg, 1000);
			}
		}
	}

	public static List<ShareCardMode> getItems(MyShareCardActivity myShareCardActivity) {
		return myShareCardActivity.items;
	}

	public static String getModeType(MyShareCardActivity myShareCardActivity) {
		return myShareCardActivity.modeType;
	}

	public static String getOrderId(MyShareCardActivity myShareCardActivity) {
		return myShareCardActivity.orderId;
	}
}
