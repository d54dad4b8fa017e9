/*
 * Runs the booking screen for one hot event. onCreate reads the event id and queues a detail job.
 * Its result reaches onEventMainThread through EventBus, which stores the price, the people limit
 * and the detail text, then posts a DETAIL_ message to the handler. Changing the picker updates
 * the person count and the total. Pay checks the count and queues an order job, whose result
 * stores the order id and posts an ORDER_ message. startPayActivity passes that order id on, so an
 * order must have succeeded before it is called.
 */
package com.galdador.harbor.tuiguanghuodong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.activity.MyTravelsOrderActivity;
import com.galdador.harbor.job.network.GetHotEventDetailJob;
import com.galdador.harbor.job.network.HotEventOrderJob;
import com.galdador.harbor.yiyuanduobao.HorizontalNumberPicker;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.HotEventsOrderHandler;
import unnamed.HotEventsOrderTextWatcher;
import de.greenrobot.event.EventBus;

//热门活动-预约界面
public class HotEventsOrderAct extends ActionSheetActivity implements HorizontalNumberPicker.OnValueChangeListener, View.OnClickListener {
	private TextView detailView;
	private TextView moneyView;
	private TextView totalPaymentView;
	private TextView payView;
	private ImageView backView;

	private HorizontalNumberPicker numberPicker;

	/**
	 * Starts as the "eventId" intent extra, which may be null, and is replaced by the event id in
	 * a successful detail result.
	 */
	private String eventId;

	/**
	 * Kept as a numeric string: onValueChanged multiplies its parsed value by the person count,
	 * and bindDetail shows it with ".00元" appended, so "150" becomes "150.00元".
	 */
	private String price = "0";
	private String detailText;
	/**
	 * A string bound that sets the picker maximum in bindDetail and is re-parsed in submitOrder to
	 * reject counts above it.
	 */
	private String maxPeople;

	private String orderId;
	@SuppressWarnings("unused")
	private String orderInfo;
	@SuppressWarnings("unused")
	private String orderAmount = "0";

	private int totalPayment = 0;
	private int personCount = 0;

	/**
	 * The what codes of messages sent to the handler. On success arg1 carries the result's status
	 * code, and on failure arg1 is 1 for a network error and 2 for a protocol error.
	 */
	private static final int ORDER_SUCCESS = 234;
	private static final int ORDER_FAILURE = 235;

	private static final int DETAIL_SUCCESS = 236;
	private static final int DETAIL_FAILURE = 237;

	/**
	 * Each job-result callback posts a message here instead of changing the views directly.
	 */
	private Handler handler = new HotEventsOrderHandler(this);

	// accessors used by the handler and the text watcher
	public static int setPersonCount(HotEventsOrderAct act, int count) {
		act.personCount = count;
		return count;
	}

	public static void openPayActivity(HotEventsOrderAct act) {
		act.startPayActivity();
	}

	public static int setTotalPayment(HotEventsOrderAct act, int payment) {
		act.totalPayment = payment;
		return payment;
	}

	public static void openUnpaidDialog(HotEventsOrderAct act) {
		act.showUnpaidDialog();
	}

	public static void applyDetail(HotEventsOrderAct act) {
		act.bindDetail();
	}

	public static HorizontalNumberPicker getNumberPicker(HotEventsOrderAct act) {
		return act.numberPicker;
	}

	public static String getPrice(HotEventsOrderAct act) {
		return act.price;
	}

	public static int getTotalPayment(HotEventsOrderAct act) {
		return act.totalPayment;
	}

	public static TextView getTotalPaymentView(HotEventsOrderAct act) {
		return act.totalPaymentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_hoteventorder);
		// Registration comes before loadEventDetail so the detail result cannot arrive before this
		// activity listens; onDestroy unregisters it.
		EventBus.getDefault().register(this);

		Intent data = getIntent();
		if (data != null) {
			eventId = data.getStringExtra("eventId");
		}

		initViews();
		loadEventDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		detailView = (TextView) findViewById(R.id.hoteventorder_tv_detail);
		moneyView = (TextView) findViewById(R.id.hoteventorder_tv_money);

		totalPaymentView = (TextView) findViewById(R.id.hoteventorder_tv_total_payment);
		// totalPayment is still 0 here, so the total text starts at zero until a value is picked.
		totalPaymentView.setText(String.format(getResources().getString(R.string.hoteventorder_total_payment_text_format),
				totalPayment));

		payView = (TextView) findViewById(R.id.hoteventorder_tv_pay);
		payView.setOnClickListener(this);

		numberPicker = (HorizontalNumberPicker) findViewById(R.id.hoteventorder_number_picker);

		numberPicker.setListener(this);
		// The picker maximum stays 0 until bindDetail replaces it with maxPeople from the detail
		// result.
		numberPicker.setMaxValue(0);

		backView = (ImageView) findViewById(R.id.hoteventorder_im_back);
		backView.setOnClickListener(this);
	}

	private void bindDetail() {
		detailView.setText(detailText);
		moneyView.setText(price + ".00元");

		// The maximum is raised before setValue(1) below, so the first value is set against the
		// real limit.
		numberPicker.setMaxValue(CommonUtils.convertStringToNumber(maxPeople));

		// A new watcher is added on every call, so several detail results would stack several
		// watchers.
		numberPicker.editText.addTextChangedListener(new HotEventsOrderTextWatcher(this));

		numberPicker.setValue(1);
	}

	private void startPayActivity() {
		Intent payIntent = new Intent(this, HotEventPayAct.class);
		// orderId comes from the last successful order result and is null if none has arrived.
		payIntent.putExtra("id", orderId);
		startActivity(payIntent);
	}

	private void loadEventDetail() {
		GetHotEventDetailJob detailJob = GetHotEventDetailJob.instance(eventId);
		// When no job instance is returned, neither the progress dialog nor a request is started.
		if (detailJob != null) {
			showProgressDialog("请稍后...");
			GlobalApplication.getInstance().getJobManager().addJobInBackground(detailJob);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(GetHotEventDetailJob.HotEventDetailResult result) {
		// The dialog is dismissed before the outcome is checked, so it closes on success and on
		// both error kinds.
		dismissProgressDialog();

		if (result.isSuccess()) {
			eventId = result.eventId;
			// The result's fields are copied as they stand: eventAddress into price, eventTime
			// into maxPeople and eventName into detailText.
			price = result.eventAddress;
			maxPeople = result.eventTime;
			detailText = result.eventName;

			int statusCode = result.getCode();

			Message msg = handler.obtainMessage(DETAIL_SUCCESS, statusCode, 0);
			handler.sendMessage(msg);

		} else if (result.isNetworkError()) {
			Message msg = handler.obtainMessage(DETAIL_FAILURE, 1, 0);
			handler.sendMessage(msg);
		} else if (result.isProtocolError()) {
			Message msg = handler.obtainMessage(DETAIL_FAILURE, 2, 0);
			handler.sendMessage(msg);
		}

	}

	private void submitOrder() {
		// Accepts only counts from 1 up to maxPeople inclusive. With maxPeople "5", a count of 6
		// shows the limit toast and 0 shows the choose-a-count toast.
		if (personCount < 1) {
			CommonUtils.showToast(this, "请选择参与人次", Toast.LENGTH_SHORT);
		} else if (personCount > CommonUtils.convertStringToNumber(maxPeople)) {
			CommonUtils.showToast(this, "一次最多报名" + maxPeople + "人", Toast.LENGTH_SHORT);
		} else {
			HotEventOrderJob orderJob = HotEventOrderJob.instance(eventId, String.valueOf(personCount));
			if (orderJob != null) {
				showProgressDialog("请稍后...");
				GlobalApplication.getInstance().getJobManager().addJobInBackground(orderJob);
			}
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(HotEventOrderJob.OrderResult result) {
		dismissProgressDialog();

		if (result.isSuccess()) {
			orderId = result.value1;
			orderInfo = result.value2;
			orderAmount = result.value3;

			int statusCode = result.getCode();

			Message msg = handler.obtainMessage(ORDER_SUCCESS, statusCode, 0);
			handler.sendMessage(msg);

		} else if (result.isNetworkError()) {

			// show network error...
			Message msg = handler.obtainMessage(ORDER_FAILURE, 1, 0);
			handler.sendMessage(msg);

		} else if (result.isProtocolError()) {

			Message msg = handler.obtainMessage(ORDER_FAILURE, 2, 0);
			handler.sendMessage(msg);

		}
	}

	@Override
	public void onValueChanged(HorizontalNumberPicker picker, int value) {
		personCount = value;
		// For example, a price of "150" and a value of 3 give a totalPayment of 450, which is
		// formatted into the total text.
		totalPayment = CommonUtils.convertStringToNumber(price) * personCount;
		totalPaymentView.setText(String.format(getResources().getString(R.string.hoteventorder_total_payment_text_format),
				totalPayment));

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hoteventorder_tv_pay) {
			submitOrder();
		} else if (v.getId() == R.id.hoteventorder_im_back) {
			finish();
		}
	}
	
	private void showUnpaidDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(HotEventsOrderAct.this);
		dialog.setTitle("提示").setMessage("您的号码有尚未支付的订单， 请前往“我的行程”中完成支付或者取消订单。")
		.setNegativeButton("前往", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(HotEventsOrderAct.this, MyTravelsOrderActivity.class);
				// CLEAR_TOP together with SINGLE_TOP reuses an existing MyTravelsOrderActivity in
				// the task and clears what is above it, rather than stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}).setPositiveButton("取消", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		dialog.show();
	}
}
