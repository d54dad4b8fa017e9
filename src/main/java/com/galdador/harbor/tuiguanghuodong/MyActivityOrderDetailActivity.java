/*
 * Shows one activity order. onCreate registers for EventBus, caches colors and the list position,
 * and initViews queues a detail job for the "myActivityOrderId" extra. That job's result fills the
 * item rows, sets pay/delete visibility from the order state and binds pay. Each onResume queues a
 * sharing-content job tagged "tripdetailsabove", and only a 200 result with that tag gives the
 * share icon a listener. Sharing then chains two reports: the share click builds a ShareReportJob
 * and onShareReport queues it. Its result builds a ShareSuccessReportJob, which
 * onShareSuccessReport queues. Delete and call open confirm dialogs through static nested
 * listeners.
 */
package com.galdador.harbor.tuiguanghuodong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.GetGoodsOrderDetailJob;
import com.galdador.harbor.job.network.ShareReportJob;
import com.galdador.harbor.job.network.ShareSuccessReportJob;
import com.galdador.harbor.job.network.SharingContentJob;
import com.galdador.harbor.util.UmengShareUtils;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.CallServiceDialogListener2;
import unnamed.ClickEventTracker;
import unnamed.DeleteOrderDialogListener;
import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
public class MyActivityOrderDetailActivity extends ActionSheetActivity implements UmengShareUtils.ShareCallback {
	private ImageView backView;
	private ImageView shareView;

	private RelativeLayout infoLayout;
	private TextView numberView;
	private ImageView imageView;
	private TextView shipNameView;
	private Button callButton;
	private LinearLayout itemLayout;
	private Button deleteButton;
	private Button payButton;

	/**
	 * Kept as a field because initViews reads the order id from it after onCreate has read the
	 * position.
	 */
	private Intent intent;
	private String orderId;
	/**
	 * Defaults to -1 when the caller passes no "position" extra, and is read through getPosition.
	 */
	private int position;

	// numberView下面的条目
	private List<TextView> itemViews;

	private int rmbColor;
	private int buttonColor;
	private int accentColor;
	private int secondaryColor;

	private final String STATUS_CODE = "1";
	/**
	 * Compared in string form ("0") in showOrderDetail to spot the unpaid state, which is also
	 * case 0 in updateButtonsForState.
	 */
	private final int STATUS_NONE = 0;
	private final int STATUS_ONE = 1;

	private ScrollView scrollView;
	private View netErrorView;

	final UMSocialService umengService = GlobalApplication.getInstance().getSocialService();
	UmengShareUtils.ShareContent shareContent;
	/**
	 * Stays null until a ShareReportResult with a non-empty report value arrives, so
	 * onShareSuccessReport does nothing before then.
	 */
	private ShareSuccessReportJob shareSuccessReportJob;
	/**
	 * Set on each share click, then queued later by onShareReport.
	 */
	ShareReportJob shareReportJob;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_activity_order_detail);
		EventBus.getDefault().register(this);

		rmbColor = getResources().getColor(R.color.rmb_color);
		buttonColor = getResources().getColor(R.color.button_color);
		accentColor = getResources().getColor(R.color.accent);
		secondaryColor = getResources().getColor(R.color.secondary_text);

		intent = getIntent();
		position = intent.getIntExtra("position", -1);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume, so the share content is fetched again each time the screen
		// returns. The tag set as customized data lets the SharingContentResult handler ignore
		// results carrying other tags.
		SharingContentJob job = SharingContentJob.instance("tripdetailsabove");
		if (job != null) {
			job.setCustomizedData("tripdetailsabove");
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}

	}

	private void initViews() {
		backView = (ImageView) findViewById(R.id.my_activity_order_detail_back_key);
		shareView = (ImageView) findViewById(R.id.my_activity_order_detail_share);
		numberView = (TextView) findViewById(R.id.my_activity_order_detail_number);
		imageView = (ImageView) findViewById(R.id.my_activity_order_detail_image);
		shipNameView = (TextView) findViewById(R.id.my_activity_order_detail_ship_name);
		callButton = (Button) findViewById(R.id.my_activity_order_detail_button_call);
		itemLayout = (LinearLayout) findViewById(R.id.my_activity_order_detail_item_layout);
		deleteButton = (Button) findViewById(R.id.my_activity_order_detail_delete);
		payButton = (Button) findViewById(R.id.my_activity_order_detail_pay);
		infoLayout = (RelativeLayout) findViewById(R.id.my_activity_order_detail_info);

		scrollView = (ScrollView) findViewById(R.id.travel_scroll);
		netErrorView = findViewById(R.id.net_error_travel_detail);

		itemViews = new ArrayList<TextView>();

		// The order id is read before the first load; reload, pay and share reports later get it
		// back through getOrderId.
		orderId = intent.getStringExtra("myActivityOrderId");
		loadOrderDetail(orderId);

		bindListeners();
	}

	private void loadOrderDetail(String orderId) {
		// The progress dialog is shown before the job is created. The result handler and
		// showOrderDetail dismiss it.
		showProgressDialog("请稍后...");
		GetGoodsOrderDetailJob detailJob = GetGoodsOrderDetailJob.instance(orderId);
		if (detailJob != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(detailJob);
		}
	}

	private void bindListeners() {
		bindBackClick();
		bindCallClick();
		bindDeleteClick();
	}

	private void bindBackClick() {
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				// The slide-out animation is applied right after finish, the same way
				// onBackPressed closes the screen.
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// super is not called; the screen closes through finish with the same slide animation as
		// the back icon.
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	private void bindDeleteClick() {
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	// the dialog listener reaches the activity through the public field
	public static class DeleteClickListener implements View.OnClickListener {
		public final MyActivityOrderDetailActivity activity;

		DeleteClickListener(MyActivityOrderDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			// The click is tracked before the confirm dialog opens, so it is counted even if the
			// user cancels.
			ClickEventTracker.trackMineJourneyDetailDelete(activity);
			activity.showConfirmDialog("提示", "确定要删除吗?", new DeleteOrderDialogListener(this));
		}
	}

	private void bindCallClick() {
		callButton.setOnClickListener(new CallClickListener(this));
	}

	// the dialog listener reaches the activity through the public field
	public static class CallClickListener implements View.OnClickListener {
		public final MyActivityOrderDetailActivity activity;

		CallClickListener(MyActivityOrderDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			activity.showConfirmDialog("提示", "是否拨打给客户经理?", new CallServiceDialogListener2(this));
		}
	}

	/**
	 * result is captured by the listener, so each 200 sharing result replaces the listener with
	 * one holding fresh title, URL, content and image.
	 */
	private void bindShareClick(final SharingContentJob.SharingContentResult result) {
		shareView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ClickEventTracker.trackMineJourneyDetailShare(MyActivityOrderDetailActivity.this);
				String title = result.getTitle();
				String shareUrl = result.getDetailUrl();
				String content = result.getContent();
				String imageUrl = result.getImageUrl();

				shareContent = new UmengShareUtils.ShareContent(title, content, shareUrl, imageUrl);

				if (shareContent != null) {
					new UmengShareUtils(MyActivityOrderDetailActivity.this, umengService, MyActivityOrderDetailActivity.this)
							.share(shareContent);
				}
				// A report job is built only when there is a share URL, and it is queued later
				// from onShareReport. Otherwise any earlier job is cleared.
				if (!TextUtils.isEmpty(shareUrl)) {
					shareReportJob = ShareReportJob.instance(imageUrl, title, content, shareUrl, "tripdetailsabove",
							getOrderId(MyActivityOrderDetailActivity.this));
				} else {
					shareReportJob = null;
				}

			}
		});
	}

	/**
	 * Bound after every successful detail load; the click uses only the order id, not the result
	 * passed in.
	 */
	private void bindPayClick(GetGoodsOrderDetailJob.GoodsOrderDetailResult result) {
		payButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ClickEventTracker.trackMineJourneyDetailPay(MyActivityOrderDetailActivity.this);
				Intent intent = new Intent(MyActivityOrderDetailActivity.this, HotEventPayAct.class);
				// The "id" extra holds the order id; HotEventsOrderAct uses the same key when it
				// opens HotEventPayAct.
				intent.putExtra("id", getOrderId(MyActivityOrderDetailActivity.this));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}

		});
	}

	@Override
	public void onShareReport() {
		if (shareReportJob != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(shareReportJob);
		}
	}

	@Override
	public void onShareSuccessReport() {
		if (shareSuccessReportJob != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(shareSuccessReportJob);
		}
	}

	/**
	 * Needs itemViews to hold the rows already, because index 1, the state row, is recolored.
	 * State 2 shows delete and greys the row, 0 shows pay and uses the money color, and any other
	 * code leaves both buttons as they are.
	 */
	private void updateButtonsForState(int statusCode) {
		switch (statusCode) {
		case 2:
			deleteButton.setVisibility(View.VISIBLE);
			payButton.setVisibility(View.GONE);
			itemViews.get(1).setTextColor(secondaryColor);
			break;
		case 0:
			payButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			itemViews.get(1).setTextColor(rmbColor);
			break;
		}
	}

	/**
	 * Walks itemLayout's children in order. Each child is a RelativeLayout holding name, info and
	 * card-state views, and row i takes name i from the string array and value i from
	 * getItemValues. The six values therefore cap how many children can be filled. One info view
	 * per child is appended to itemViews.
	 */
	private void showOrderDetail(GetGoodsOrderDetailJob.GoodsOrderDetailResult dataResult) {
		numberView.setText("订单编号 : " + dataResult.orderCode);
		shipNameView.setText(dataResult.orderName);
		int childCount = itemLayout.getChildCount();
		for (int index = 0; index < childCount; index++) {
			RelativeLayout child = (RelativeLayout) itemLayout.getChildAt(index);
			TextView nameView = (TextView) child.findViewById(R.id.my_travels_order_detail_item_name);
			TextView infoView = (TextView) child.findViewById(R.id.my_travels_order_detail_item_info);
			LinearLayout cardStateLayout = (LinearLayout) child.findViewById(R.id.id_card_state_layout);
			infoView.setVisibility(View.VISIBLE);
			cardStateLayout.setVisibility(View.INVISIBLE);
			// 设置每个条目的数据
			if (index == 0) {
				nameView.setText(getItemNames()[index]);
				// Row 0 is the person count, shown with "人" appended.
				infoView.setText(getItemValues(dataResult)[index] + "人");
			} else if (index == 1 && TextUtils.equals(dataResult.orderState, String.valueOf(STATUS_NONE))) {
				// 订单的状态如果是“未支付”，则在名字后面加上过期时间
				nameView.setText(getItemNames()[index] + "(还有" + dataResult.closeTime + "分钟交易关闭)");
				infoView.setText(getItemValues(dataResult)[index]);
			} else {
				nameView.setText(getItemNames()[index]);
				infoView.setText(getItemValues(dataResult)[index]);
			}
			itemViews.add(infoView);
			// 支付金额和合计为三元橙色
			if (index == childCount - 2 || index == childCount - 3) {
				itemViews.get(index).setTextColor(getResources().getColor(R.color.rmb_color));
			}
		}

		// orderState must be a numeric string when present. It also picks the buttons in
		// updateButtonsForState.
		if (!TextUtils.isEmpty(dataResult.orderState)) {
			updateButtonsForState(Integer.parseInt(dataResult.orderState));
		}
		// Pay is bound after the state has chosen whether the pay button is visible.
		bindPayClick(dataResult);

		dismissProgressDialog();
	}

	private String[] getItemNames() {
		return getResources().getStringArray(R.array.my_activity_order_detail_item_name);
	}

	/**
	 * Builds values in the same order as the item names: person count, state text, pay way,
	 * payment, total, order time. The state indexes my_travel_order_states by the numeric
	 * orderState, and an empty payWay uses index 0. A payment of "120" becomes " ¥ 120.00", and an
	 * empty one becomes " ¥ 0.00".
	 */
	private String[] getItemValues(GetGoodsOrderDetailJob.GoodsOrderDetailResult dataResult) {
		String[] stateArray = getResources().getStringArray(R.array.my_travel_order_states);
		String[] payWayArray = getResources().getStringArray(R.array.pay_way_code);
		String state = null;
		if (!TextUtils.isEmpty(dataResult.orderState)) {
			state = stateArray[Integer.parseInt(dataResult.orderState)];
		}
		int could_index = dataResult.payWay.isEmpty() ? 0 : Integer.parseInt(dataResult.payWay);
		String payWay = payWayArray[could_index];
		String amontFeeStr = TextUtils.isEmpty(dataResult.payment) ? " ¥ 0.00" : " ¥ " + dataResult.payment + ".00";
		String totalPrice = TextUtils.isEmpty(dataResult.total) ? " ¥ 0.00" : " ¥ " + dataResult.total + ".00";
		return new String[] { dataResult.personNum, state, payWay, amontFeeStr, totalPrice, dataResult.orderTime };
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		umengService.c().a();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A 200 code shows the scroll content and fills it, and 201 only shows a "no data" toast. The
	 * dialog is dismissed on success, network error and protocol error alike.
	 */
	public void onEventMainThread(GetGoodsOrderDetailJob.GoodsOrderDetailResult result) {
		if (result.isSuccess()) {
			if (result.getCode() == 200) {
				netErrorView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				showOrderDetail(result);
			} else if (result.getCode() == 201) {
				CommonUtils.showToast(this, "没有数据", 1000);
			}
			dismissProgressDialog();

		} else if (result.isNetworkError()) {
			netErrorView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			// The reload button retries the same order id, and a new listener is set on each
			// network error.
			netErrorView.findViewById(R.id.reload_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadOrderDetail(getOrderId(MyActivityOrderDetailActivity.this));
				}
			});
			dismissProgressDialog();
		} else if (result.isProtocolError()) {
			dismissProgressDialog();
		}

	}

	/**
	 * Static accessors give the nested listener classes and the dialog listeners access to the
	 * order id and list position.
	 */
	public static String getOrderId(MyActivityOrderDetailActivity myActivityOrderDetailActivity) {
		return myActivityOrderDetailActivity.orderId;
	}
	
	public static int getPosition(MyActivityOrderDetailActivity myActivityOrderDetailActivity) {
		return myActivityOrderDetailActivity.position;
	}

	public void onEventMainThread(SharingContentJob.SharingContentResult result) {
		if (result.isSuccess()) {
			String idString = result.getCustomizedData();
			// Only results tagged by onResume's job are used; until one arrives with code 200,
			// tapping the share icon does nothing.
			if (TextUtils.equals(idString, "tripdetailsabove")) {
				switch (result.getCode()) {
				case 200:
					bindShareClick(result);
					break;
				default:
					break;
				}
			}
		} else if (result.isNetworkError()) {

		} else if (result.isProtocolError()) {

		}

	}

	public void onEventMainThread(ShareReportJob.ShareReportResult result) {
		if (result.isSuccess()) {

			// The success report job is built from any non-empty report value, even when the code
			// is not 200; only the log line depends on 200.
			if (!TextUtils.isEmpty(result.getReportResult())) {
				if (result.getCode() == 200) {
					Logger.i("sharereportjob is success!", new Object[0]);
				}
				shareSuccessReportJob = ShareSuccessReportJob.instance(result.getReportResult());
			}

		} else if (result.isNetworkError()) {

		} else if (result.isProtocolError()) {

		}
	}

	/**
	 * A successful report only writes a log line on code 200; errors are ignored.
	 */
	public void onEventMainThread(ShareSuccessReportJob.ShareSuccessReportResult result) {
		if (result.isSuccess()) {
			if (result.getCode() == 200) {
				Logger.i("sharesuccessreportjob is success!", new Object[0]);
			}
		} else if (result.isNetworkError()) {

		} else if (result.isProtocolError()) {

		}
	}
}
