/*
 * Shows the user's travel orders in a list that a background job fetches, with the result arriving
 * through EventBus and bound on the main thread. Every resume repeats the view setup and issues a
 * fresh request, so the list is rebuilt each time the screen returns to the foreground. The result
 * handler, the row and button click handlers and the returned-result handler all share the orders
 * list and its adapter, and click positions index into that list. Row buttons are told apart by
 * their label text. Orders go to regular or event screens according to their order type string.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.DeleteTravelJob;
import com.galdador.harbor.job.network.MyTravelJob;
import com.galdador.harbor.tuiguanghuodong.HotEventPayAct;
import com.galdador.harbor.tuiguanghuodong.MyActivityOrderDetailActivity;

import java.util.ArrayList;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.CallServiceDialogListener;
import unnamed.ClickEventTracker;
import unnamed.DeleteTravelDialogListener;
import de.greenrobot.event.EventBus;
import unnamed.TravelOrder;
import unnamed.TravelOrderAdapter;

/**
 * 我的行程单
 */
public class MyTravelsOrderActivity extends ActionSheetActivity implements AdapterView.OnItemClickListener, TravelOrderAdapter.OnButtonInItemClickListener {

	private ListView listView;
	private ArrayList<TravelOrder> orders;
	private TravelOrderAdapter adapter;
	private ImageView backButton;
	private View nullView;
	private View netErrorView;
	/**
	 * Both type constants are compared with the order type from a row's Bundle or from
	 * TravelOrder.orderType to choose between regular-trip and event screens.
	 */
	private final String travelType = "0";// 常规行程单的类型
	private final String activityType = "1";// 活动行程单的类型

	/**
	 * Returns the list from the latest code-200 result, or null until such a result has arrived,
	 * because the field is assigned only in the result handler.
	 */
	public static ArrayList<TravelOrder> getOrders(MyTravelsOrderActivity activity) {
		return activity.orders;
	}

	public static TravelOrderAdapter getAdapter(MyTravelsOrderActivity activity) {
		return activity.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_travels_order);
		// Registration lasts until onDestroy, so results posted while the activity is paused but
		// not destroyed are still delivered.
		EventBus.getDefault().register(this);
	}

	/**
	 * Runs from onResume, so the view lookups, both listeners and a new travel request are
	 * repeated on every resume, not once per creation.
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.my_travels_order_list_view);
		backButton = (ImageView) findViewById(R.id.my_travels_order_back_key);
		netErrorView = findViewById(R.id.net_error);
		nullView = findViewById(R.id.null_l_travel);
		requestMyTravels();
		setupBackButton();
		listView.setOnItemClickListener(this);
	}

	/**
	 * 添加返回键监听
	 */
	private void setupBackButton() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 回退动画
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
			}
		});
	}

	/**
	 * 添加物理返回键的动画
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initViews();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * When MyTravelJob.instance() returns null, nothing is queued and the views keep their current
	 * state.
	 */
	final void requestMyTravels() {
		MyTravelJob job = MyTravelJob.instance();
		if (job != null)
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
	}

	/**
	 * Delivered on the main thread by the EventBus while registered. Code 200 with a non-null list
	 * shows the list even if it is empty. A null list or code 201 shows the empty view. Other
	 * success codes leave the views unchanged.
	 */
	public void onEventMainThread(MyTravelJob.MyTravelResult result) {
		if (result.isSuccess()) {
			if (result.getCode() == 200) {
				// The field is replaced, so positions used by later clicks and by onActivityResult
				// refer to this new list.
				orders = result.getTravels();
				if (orders != null) {
					netErrorView.setVisibility(View.GONE);
					nullView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// A new adapter is built for each result, and this activity is passed again as
					// the listener for buttons inside rows.
					adapter = new TravelOrderAdapter(this, orders, this);
					listView.setAdapter(adapter);
				} else {
					listView.setVisibility(View.GONE);
					netErrorView.setVisibility(View.GONE);
					nullView.setVisibility(View.VISIBLE);
				}
			} else if (result.getCode() == 201) {
				listView.setVisibility(View.GONE);
				netErrorView.setVisibility(View.GONE);
				nullView.setVisibility(View.VISIBLE);
			}
		} else {
			String message = null;
			if (result.isNetworkError()) {
				message = getResources().getString(R.string.network_error);
				// Only a network failure shows the error view, and its reload button queues the
				// same request again; a protocol failure only shows a toast.
				netErrorView.setVisibility(View.VISIBLE);
				netErrorView.findViewById(R.id.reload_button).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						requestMyTravels();
					}
				});
			} else if (result.isProtocolError()) {
				message = getResources().getString(R.string.protocol_error);
			}
			showToast(message);
		}
	}

	private void showToast(String message) {
		CommonUtils.showToast(this, message, 1000);
	}

	/**
	 * The clicked view's tag is a Bundle holding the button label, the row position and the order
	 * type, and each label check below runs in turn.
	 */
	@Override
	public void onButtonInItemClick(View view) {
		Bundle bundle = (Bundle) view.getTag();
		String buttonText = bundle.getString("buttonText");
		final int position = bundle.getInt("position");
		final String orderType = bundle.getString("orderType");
		// Both intents are built, but only the one matching orderType is started; for example,
		// type "1" opens HotEventPayAct with the order id under "id". The slide transition runs
		// even when neither type matches.
		if (buttonText.equals("去支付")) {
			ClickEventTracker.trackMineJourneyPay(this);
			Intent intent_regular = new Intent(this, PaymentActivity.class);
			intent_regular.putExtra("orderId", orders.get(position).orderID);
			Intent intent_activity = new Intent(this, HotEventPayAct.class);
			intent_activity.putExtra("id", orders.get(position).orderID);
			if (TextUtils.equals(orderType, travelType)) {
				startActivity(intent_regular);
			} else if (TextUtils.equals(orderType, activityType)) {
				startActivity(intent_activity);
			}
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}

		if (buttonText.equals("去评价")) {
			ClickEventTracker.trackMineJourneyEvaluate(this);
			Intent intent = new Intent(this, MyTravelsEvaluateActivity.class);
			intent.putExtra("myTravelsOrderId", orders.get(position).orderID);
			intent.putExtra("myTravelsOrderShipId",
					orders.get(position).shipId);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}

		if (buttonText.equals("联系客服")) {
			ClickEventTracker.trackMineJourneyClickworker(this);
			showConfirmDialog("提示", "是否拨打给客户经理?", new CallServiceDialogListener(this));
		}

		if (buttonText.equals("去充值")) {
			ClickEventTracker.trackMineJourneyRecharge(this);
			Intent intent = new Intent(this, MyBalanceActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}

		// The dialog listener receives the row position, so the deletion applies to the order at
		// that index of the current list.
		if (buttonText.equals("删除")) {
			ClickEventTracker.trackMineJourneyDelete(this);
			showConfirmDialog("提示", "您确定要删除该订单吗?", new DeleteTravelDialogListener(this,
					position));
		}
	}

	/**
	 * Reports the delete outcome with a toast only; this handler does not change the list or
	 * adapter.
	 */
	public void onEventMainThread(DeleteTravelJob.DeleteTravelResult result) {
		if (result.isSuccess()) {
			if (result.getCode() == 200) {
				showToast("删除成功!");
			}
		} else {
			String message = null;
			if (result.isNetworkError()) {
				message = getResources().getString(R.string.network_error);
			} else if (result.isProtocolError()) {
				message = getResources().getString(R.string.protocol_error);
			}
			showToast(message);
		}
	}

	/**
	 * Detail screens open with request code 21 and carry the row position, which a detail screen
	 * can return so onActivityResult removes that row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ClickEventTracker.trackMineJourneyDetail(this);
		Intent intent_regular = new Intent(this,
				MyTravelsOrderDetailActivity.class);
		intent_regular.putExtra("position", position);
		intent_regular.putExtra("myTravelsOrderId",
				orders.get(position).orderID);
		intent_regular.putExtra("myTravelsOrderShipId",
				orders.get(position).shipId);
		Intent intent_activity = new Intent(this,
				MyActivityOrderDetailActivity.class);
		intent_activity.putExtra("position", position);
		intent_activity.putExtra("myActivityOrderId",
				orders.get(position).orderID);
		if (TextUtils.equals(orders.get(position).orderType, travelType)) {
			startActivityForResult(intent_regular, 21);
		} else if (TextUtils.equals(orders.get(position).orderType,
				activityType)) {
			startActivityForResult(intent_activity, 21);
		}
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	// 动态更新行程单列表
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 19 removes the order locally without a new request; for example, position 2
		// in a five-item list leaves four items and redraws. The request code is not checked, and
		// the empty view appears once the last order is removed.
		if (resultCode == 19) {
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				orders.remove(position);
				adapter.notifyDataSetChanged();//通知程序数据有所改变
				if(orders.size()==0){
					nullView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
