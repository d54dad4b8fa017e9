/*
 * Shows the detail screen of one travel order. onCreate reads the order id and list position from
 * the launching Intent and queues an OrderDetailsJob. Its result, delivered over EventBus to
 * onEventMainThread, fills the ship header, the item rows, the companion grid and the
 * status-dependent buttons. The other jobs (order or companion deletion, SMS invite, ID card photo
 * upload, share content and share reports) also answer through overloaded onEventMainThread
 * handlers, so the activity stays registered from onCreate to onDestroy. The deleteMode flag is
 * shared by the grid header buttons and onBackPressed. Sharing has two stages: onResume fetches
 * share content that binds the share button, and the share callbacks queue report jobs prepared
 * earlier.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.DeleteTravelJob;
import com.galdador.harbor.job.network.DeleteTravellerJob;
import com.galdador.harbor.job.network.InviteTravellerSmsJob;
import com.galdador.harbor.job.network.OrderDetailsJob;
import com.galdador.harbor.job.network.ShareReportJob;
import com.galdador.harbor.job.network.ShareSuccessReportJob;
import com.galdador.harbor.job.network.SharingContentJob;
import com.galdador.harbor.job.network.UpdateIdentityCardPhotoJob;
import com.galdador.harbor.util.UmengShareUtils;
import com.galdador.harbor.view.GridViewForScrollView;
import com.umeng.socialize.controller.UMSocialService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.config.YangConfig;
import com.galdador.harbor.util.CommonUtils;
import unnamed.CancelTripDialogListener;
import unnamed.ClickEventTracker;
import unnamed.DeleteCompanionDialogListener;
import unnamed.DeleteTravelOrderDialogListener;
import de.greenrobot.event.EventBus;
import com.orhanobut.logger.Logger;
import unnamed.OrderDetailCallDialogListener;
import com.galdador.harbor.util.UpdateIdCardImageUtil;
import unnamed.ActivityResultHandler;
import unnamed.TravelFriendsAdapter;

import com.galdador.harbor.job.model.Traveller;
/**
 * Implements the share callbacks, which queue the prepared report jobs, and the adapter callback,
 * which receives the tag Bundle of a tapped grid cell.
 */
public class MyTravelsOrderDetailActivity extends ActionSheetActivity
		implements UmengShareUtils.ShareCallback,TravelFriendsAdapter.AddFriendListener {
	private ImageView backButton;
	private TextView orderNumberView;
	private ImageView shipImageView;
	private TextView shipNameView;
	private TextView dockView;
	private Button callButton;
	private LinearLayout itemLayout;
	private Button deleteButton;
	private Button evaluateButton;
	private Button addButton;
	private Button payButton;
	private Button cancelButton;
	private RelativeLayout infoLayout;
	private Intent intent;
	/**
	 * Read from the "position" extra, -1 when absent; other classes read it through getPosition.
	 */
	private int position;
	/**
	 * Value TextViews of the item rows, appended in row order by bindOrderDetails, so index i is
	 * row i; updateButtons recolors index 1, the order-state row.
	 */
	private List<TextView> itemValueViews;
	/**
	 * The four colors are resolved once in onCreate and reused by updateButtons.
	 */
	private int rmbColor;
	private int buttonColor;
	private int accentColor;
	private int secondaryTextColor;
	private ImageView shareButton;
	/**
	 * From the "myTravelsOrderId" extra; used by reload, evaluate, pay, share report and invite.
	 */
	private String orderId;
	String shipId;
	GridViewForScrollView friendsGrid;
	ImageView friendDeleteIcon;
	TextView upFriendWith;
	TextView upFriendWithCancel;
	/**
	 * Number of travellers in the last detail result; it bounds the loops that toggle grid delete
	 * icons and is lowered through decreaseFriendCount.
	 */
	int friendCount;
	final UMSocialService socialService = GlobalApplication.getInstance()
			.getSocialService();
	
	/**
	 * Built on a share click only when the target URL is non-empty, and queued in onShareReport;
	 * while null, onShareReport does nothing.
	 */
	ShareReportJob shareReportJob;
	private ShareSuccessReportJob shareSuccessReportJob;
	UmengShareUtils.ShareContent shareContent;
	private ScrollView scrollView;
	private View netErrorView;
	/**
	 * True while grid delete icons are shown; onBackPressed then leaves this mode instead of
	 * closing the screen.
	 */
	boolean deleteMode = false;//删除好友模式
	private ImageView inviteIcon;//邀请好友icon
	/**
	 * Compared with getValue9: the order-state row gets a minutes-left note only when the status
	 * equals this value.
	 */
	private final String defaultStatus = "0";
	private final Map<String, String> params = new HashMap<>();
	/**
	 * Replaced on every bindOrderDetails call with an adapter over the new traveller list.
	 */
	private TravelFriendsAdapter friendsAdapter;
	
	/**
	 * Subtracts i in place and returns the new count, e.g. a count of 5 with i = 1 becomes and
	 * returns 4.
	 */
	public static int decreaseFriendCount(MyTravelsOrderDetailActivity activity
			,int i){
		return activity.friendCount-=i;
	}
	/**
	 * Static accessors let other classes given this activity read its private state.
	 */
	public static String getOrderId(MyTravelsOrderDetailActivity activity){
		return activity.orderId;
	}
	public static int getPosition(MyTravelsOrderDetailActivity activity){
		return activity.position;
	}
	public static TravelFriendsAdapter getFriendsAdapter(MyTravelsOrderDetailActivity activity){
		return activity.friendsAdapter;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_travels_order_detail);
		// Registers before initViews queues the detail job, so its result cannot be posted while
		// no subscriber is registered.
		EventBus.getDefault().register(this);
		rmbColor = getResources().getColor(R.color.rmb_color);
		buttonColor = getResources().getColor(R.color.button_color);
		accentColor = getResources().getColor(R.color.accent);
		secondaryTextColor = getResources().getColor(R.color.secondary_text);
		intent = getIntent();
		position = intent.getIntExtra("position", -1);
		// Restores the camera file name so that, if the activity is recreated while the camera is
		// open, the request-7 result can still find the photo.
		if (savedInstanceState != null) {
			imageFileName = savedInstanceState.getString("imageFileName");
		}
		initViews();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imageFileName", imageFileName);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Asks for share content on every resume; the tag is checked by the SharingContentResult
		// handler before it binds the share button.
		SharingContentJob sharingContentJob = SharingContentJob.instance("tripdetailsabove");
		
		if(sharingContentJob != null){
			sharingContentJob.setCustomizedData("tripdetailsabove");
			GlobalApplication.getInstance().getJobManager().addJobInBackground(sharingContentJob);
		}
	}
	/**
	 * Must run after setContentView. It looks up views, then requests the order, then binds
	 * listeners that need no order data; the rest are bound in bindOrderDetails.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.my_travels_order_detail_back_key);
		shareButton = (ImageView) findViewById(R.id.my_travels_order_detail_share);
		orderNumberView = (TextView) findViewById(R.id.my_travels_order_detail_number);
		shipImageView = (ImageView) findViewById(R.id.my_travels_order_detail_image);
		shipNameView = (TextView) findViewById(R.id.my_travels_order_detail_ship_name);
		dockView = (TextView) findViewById(R.id.my_travels_order_detail_dock);
		callButton = (Button) findViewById(R.id.my_travels_order_detail_button_call);
		itemLayout = (LinearLayout) findViewById(R.id.my_travels_order_detail_item_layout);
		deleteButton = (Button) findViewById(R.id.my_travels_order_detail_delete);
		evaluateButton = (Button) findViewById(R.id.my_travels_order_detail_evaluate);
		addButton = (Button) findViewById(R.id.my_travels_order_detail_add);
		payButton = (Button) findViewById(R.id.my_travels_order_detail_pay);
		cancelButton = (Button) findViewById(R.id.my_travels_order_detail_cancel);
		LinearLayout buttonLayout = (LinearLayout) 
				findViewById(R.id.my_travels_order_detail_button);
		infoLayout = (RelativeLayout) findViewById(R.id.my_travels_order_detail_info);
		upFriendWith = (TextView) findViewById(R.id.up_friend_with);
		upFriendWithCancel = (TextView) findViewById(R.id.up_friend_with_cancel);
		friendsGrid = (GridViewForScrollView) findViewById(R.id.friends_with_grid);
		inviteIcon = (ImageView) findViewById(R.id.my_travels_order_detail_icon_invite);
		scrollView = (ScrollView) findViewById(R.id.travel_scroll);
		netErrorView = findViewById(R.id.net_error_travel_detail);

		itemValueViews = new ArrayList<>();
		orderId = intent.getStringExtra("myTravelsOrderId");
		shipId = intent.getStringExtra("myTravelsOrderShipId");
		requestOrderDetail(orderId);
		
		bindListeners();
	}


	/**
	 * The progress dialog opened here is dismissed by the OrderDetailsResult handler.
	 */
	private void requestOrderDetail(String orderId) {
		showProgressDialog("请稍后...");
		OrderDetailsJob job = OrderDetailsJob.instance(orderId);
		
		if (job != null)
			GlobalApplication.getInstance().getJobManager()
					.addJobInBackground(job);
	}

	private void bindListeners() {
		bindBackListener();		
		bindEvaluateListener();
		bindInfoListener();
		bindCallListener();
		bindDeleteListener();
		bindPayListener();
		bindAddListener();
	}
	
	/**
	 * Uses the same exit animation as onBackPressed.
	 */
	private void bindBackListener() {
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
			}
		});
	}
	
	//返回按钮控制
	@Override
	public void onBackPressed() {
		// In delete mode, hides the delete icon of the first friendCount grid cells and restores
		// the header toggle. With 3 friends, cells 0 to 2; with 9, cells 0 to 8; above 9, neither
		// branch runs.
		if(deleteMode){
		if(friendCount<9){	
		for(int i=0;i<friendCount;i++){
		friendDeleteIcon=(ImageView) friendsGrid.getChildAt(i).findViewById(R.id.button_del_friend);
		friendDeleteIcon.setVisibility(View.GONE);
				}
			}else if(friendCount==9){
		for(int i=0;i<9;i++){
			friendDeleteIcon=(ImageView) friendsGrid.getChildAt(i).findViewById(R.id.button_del_friend);
			friendDeleteIcon.setVisibility(View.GONE);
						}
				}
			upFriendWith.setVisibility(View.VISIBLE);
			upFriendWithCancel.setVisibility(View.GONE);
			deleteMode=false;
			}else{
		finish();
		overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
			}		
	}
	
	/**
	 * Forwards the order and ship ids under the same extra keys this activity was started with.
	 */
	private void bindEvaluateListener() {
		evaluateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickEventTracker.trackMineJourneyDetailEvaluate(MyTravelsOrderDetailActivity.this);
				Intent intent = new Intent(MyTravelsOrderDetailActivity.this,
						MyTravelsEvaluateActivity.class);
				intent.putExtra("myTravelsOrderId", getOrderId(MyTravelsOrderDetailActivity.this));
				intent.putExtra("myTravelsOrderShipId", shipId);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});
	}
	
	private void bindInfoListener() {
		infoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickEventTracker.trackMineJourneyDetailClickBoat(MyTravelsOrderDetailActivity.this);
				Intent intent = new Intent(MyTravelsOrderDetailActivity.this,
						ShipDetailActivity.class);
				intent.putExtra("shipID", shipId);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});
	}
	
	/**
	 * The order deletion result comes back in the DeleteTravelResult handler below.
	 */
	private void bindDeleteListener() {
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickEventTracker.trackMineJourneyDetailDelete(MyTravelsOrderDetailActivity.this);
				showConfirmDialog("提示", "确定要删除吗?",
						new DeleteTravelOrderDialogListener(MyTravelsOrderDetailActivity.this));
			}
		});
	}
	
	/**
	 * On code 200, shows the content and binds the order. On a network error, swaps in the error
	 * view and wires its reload button to repeat the request. On a protocol error, only a toast is
	 * shown.
	 */
	public void onEventMainThread(OrderDetailsJob.OrderDetailsResult result) {
		String message = null;
		dismissProgressDialog();
		if (result.isSuccess()) {
			if (result.getCode() == 200) {
				netErrorView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				bindOrderDetails(result);
			} else if (result.getCode() == 201) {
					CommonUtils.showToast(this, "null",1000);
				
			}
		} else {
			if (result.isNetworkError()) {
				message = getResources().getString(R.string.network_error);
				netErrorView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				netErrorView.findViewById(R.id.reload_button).
				setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestOrderDetail(getOrderId(MyTravelsOrderDetailActivity.this));
					}
				});
			} else if (result.isProtocolError()) {
				message = getResources().getString(R.string.protocol_error);
			}			
			showToast(message);
		}
	}
	
	/**
	 * Shows a toast only; the screen stays open, unlike the trip-cancel path below.
	 */
	public void onEventMainThread(DeleteTravelJob.DeleteTravelResult result) {
		String message = null;
		if (result.isSuccess()) {
			if (result.getCode() == 200) {
				showToast("已删除");
			}else{
				showToast("删除失败");
			}
		}
		else {
			if (result.isNetworkError()) {
				message = getResources().getString(R.string.network_error);
			}
			else if (result.isProtocolError()) {
				message = getResources().getString(R.string.protocol_error);
			}			
			showToast(message);
		}
	}

	/**
	 * Companion deletion and trip cancellation both report through this result type, told apart by
	 * the customized data tag; only a successful cancel closes the screen.
	 */
	public void onEventMainThread(DeleteTravellerJob.DeleteTravellerResult result){
		String messages = null;
		if(result.isSuccess()){
			if(TextUtils.equals(result.getCustomizedData(),"删除同行人")){
				if (result.getCode()==200) {
					showToast("已删除");
				}else{
					showToast("删除失败");
				}
			}
			else if(TextUtils.equals(result.getCustomizedData(), "取消行程")){
				if (result.getCode()==200) {
					showToast("已删除");
					finish();
				}else{
					showToast("删除失败");
				}
			}
			
		}
		else{
			if(result.isNetworkError()){
				messages = getResources().getString(R.string.network_error);
			}
			else if(result.isProtocolError()){
				messages = getResources().getString(R.string.protocol_error);
			}
			showToast(messages);
		}
	}
	
	/**
	 * Successful invites are ignored; only failures show a toast.
	 */
	public void onEventMainThread(InviteTravellerSmsJob.InviteSmsResult result){
		String messages = null;
		
		if(result.isSuccess()){
			if(result.getCode() == 200){
				
			}
		}
		else{
			if(result.isNetworkError()){
				messages = getResources().getString(R.string.network_error);
			}
			else if(result.isProtocolError()){
				messages = getResources().getString(R.string.protocol_error);
			}
			showToast(messages);
		}

	}
	
	/**
	 * Only uploads tagged with from-type 15 are acknowledged. onActivityResult uses 15 for gallery
	 * picks and 17 for camera shots, so a successful camera upload shows no toast here.
	 */
	public void onEventMainThread(UpdateIdentityCardPhotoJob.UpdateIdentityCardPhotoResult result) {
		String message = null;
		if (result.isSuccess()) {
			if (result.getIdCardFromType()==15) {
				if(result.getCode()==200){
					Toast.makeText(MyTravelsOrderDetailActivity.this, "照片上传成功", Toast.LENGTH_SHORT).show();
				}else{
					Log.e("jdoe", String.valueOf(result.getCode()));
				}
			}
		}
		else {
			if (result.isNetworkError()) {
				message = getResources().getString(R.string.network_error);
			}
			else if (result.isProtocolError()) {
				message = getResources().getString(R.string.protocol_error);
			}
			CommonUtils.showToast(this, message, 1000);
		}
	}
	
	/**
	 * The share button gets its listener only for code 200 with the matching tag; any other
	 * outcome leaves it without one.
	 */
	public void onEventMainThread(SharingContentJob.SharingContentResult result){
		String message = null;
		if(result.isSuccess()){
			if(TextUtils.equals(result.getCustomizedData(), "tripdetailsabove")){
				switch(result.getCode()){
				case 200:
					bindShareListener(result);
					break;
				default :
					break;
				}
			}
			
		}else{
			if(result.isNetworkError()){
				message = getResources().getString(R.string.network_error);
			}else if(result.isProtocolError()){
				message = getResources().getString(R.string.protocol_error);
			}
		}
	}
	
	
	public void onEventMainThread(ShareReportJob.ShareReportResult result){
		if(result.isSuccess()){
			if(!TextUtils.isEmpty(result.getReportResult())){
				if(result.getCode() == 200)
				Logger.i("sharereportjob is success!", new Object[0]);
				// This job is built whenever the report result is non-empty, whatever the code.
				// Only the log line is conditional. It is queued in onShareSuccessReport.
				shareSuccessReportJob = ShareSuccessReportJob.instance(result.getReportResult());
				
			}
		}else{
			// Failures are dropped and leave any earlier shareSuccessReportJob in place.
			if(result.isNetworkError()){
				
			}else if(result.isProtocolError()){
				
			}
		}
	}
	
	/**
	 * Logs success only; nothing on screen changes.
	 */
	public void onEventMainThread(ShareSuccessReportJob.ShareSuccessReportResult result){
		if(result.isSuccess()){
			if(result.getCode() == 200)
				Logger.i("sharesuccessreportjob is success!", new Object[0]);
		}else{
			if(result.isNetworkError()){
				
			}else if(result.isProtocolError()){
				
			}
		}
	}
	
	private void bindCallListener() {
		callButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog("提示", "是否拨打给客户经理?",
						new OrderDetailCallDialogListener(MyTravelsOrderDetailActivity.this));
			}
		});
	}
	
	/**
	 * The result is captured, so every click shares the content of the last bound result. The
	 * report job is only prepared here and is queued when the share utility calls onShareReport
	 * back.
	 */
	private void bindShareListener(final SharingContentJob.SharingContentResult result) {
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickEventTracker.trackMineJourneyDetailShare(MyTravelsOrderDetailActivity.this);
				String title = result.getTitle();
				String targetUrl = result.getDetailUrl();
				String shareContentString = result.getContent();
				String mediaPicURL = result.getImageUrl();
				shareContent = new UmengShareUtils.ShareContent(title, shareContentString, targetUrl, mediaPicURL);
				if(shareContent != null){
					UmengShareUtils shareUtils = new UmengShareUtils(MyTravelsOrderDetailActivity.this,socialService,MyTravelsOrderDetailActivity.this);
					shareUtils.share(shareContent);
				}
				// An empty target URL keeps the job from a previous click, if any.
				if (!TextUtils.isEmpty(targetUrl)) {
					shareReportJob=ShareReportJob.instance(mediaPicURL, title, shareContentString, targetUrl, "tripdetailsabove", getOrderId(MyTravelsOrderDetailActivity.this));
					
				}
			}
		});
	}
	
	/**
	 * Queues the job prepared in the share click; nothing happens if none was prepared.
	 */
	@Override
	public void onShareReport() {
		if(shareReportJob != null){
			GlobalApplication.getInstance().getJobManager().addJobInBackground(shareReportJob);
		}
	}
	/**
	 * Queues the job built from the share report result; nothing happens before that result
	 * arrives.
	 */
	@Override
	public void onShareSuccessReport() {
		if(shareSuccessReportJob!=null){
			GlobalApplication.getInstance().getJobManager().addJobInBackground(shareSuccessReportJob);
		}
	}
	/**
	 * Passes the order id and the fixed fromOrderDetail value to the payment screen.
	 */
	private void bindPayListener() {
		payButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickEventTracker.trackMineJourneyDetailPay(MyTravelsOrderDetailActivity.this);
				Intent intent = new Intent(MyTravelsOrderDetailActivity.this, PaymentActivity.class);
				intent.putExtra("orderId", getOrderId(MyTravelsOrderDetailActivity.this));
				intent.putExtra("fromOrderDetail", 1004);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
	}
	
	private void bindAddListener() {
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickEventTracker.trackMineJourneyDetailRecharge(MyTravelsOrderDetailActivity.this);
				Intent intent = new Intent(MyTravelsOrderDetailActivity.this, MyBalanceActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});
	}
	
	/**
	 * Only ever makes buttons visible. For type 1 the status picks the buttons and the state-row
	 * color, e.g. status 4 shows delete and evaluate. For type 2 any status but 4 shows cancel.
	 * Needs at least two entries in itemValueViews.
	 */
	private void updateButtons(int status, int orderTime) {
		if (orderTime == 1) {
			switch (status) {
			case 0: 
				payButton.setVisibility(View.VISIBLE);
				itemValueViews.get(1).setTextColor(rmbColor);
				break;
			case 1: 
				addButton.setVisibility(View.VISIBLE);
				itemValueViews.get(1).setTextColor(rmbColor);
				break;
			case 2:
				deleteButton.setVisibility(View.VISIBLE);
				itemValueViews.get(1).setTextColor(secondaryTextColor);
				break;
			case 3: 
				itemValueViews.get(1).setTextColor(buttonColor);
				break;
			case 4: 
				deleteButton.setVisibility(View.VISIBLE);
				evaluateButton.setVisibility(View.VISIBLE);
				itemValueViews.get(1).setTextColor(buttonColor);
				break;
			case 5: 
				itemValueViews.get(1).setTextColor(accentColor);
				break;
			default:
			}
		} else {
			if (orderTime == 2 && status != 4) {
				cancelButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void bindOrderDetails(OrderDetailsJob.OrderDetailsResult result) {
		// Integer.parseInt throws on an empty or non-numeric value; type 1 shows the delete-mode
		// toggle, type 2 the invite icon instead.
		int travelType = Integer.parseInt(result.getValue15());
		if(travelType==1){
			inviteIcon.setVisibility(View.GONE);
			upFriendWith.setVisibility(View.VISIBLE);
		}
		else if(travelType==2){
				inviteIcon.setVisibility(View.VISIBLE);
				upFriendWith.setVisibility(View.GONE);
		}
		// The uid is read once per bind and captured for the cancel-trip dialog.
		final String currentUid = CommonUtils.getUid();
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog("提示", "是否要取消行程?",new CancelTripDialogListener(MyTravelsOrderDetailActivity.this, currentUid));
				}
		});
		ArrayList<Traveller> com =result.getItems();
		int orderStatus = Integer.parseInt(result.getValue9());
		friendsAdapter = new TravelFriendsAdapter(this, travelType, com, this,
				orderStatus);
		friendsGrid.setAdapter(friendsAdapter);
		// Set after the adapter is attached, so the icon loops below walk the new list length.
		friendCount=com.size();

		// Statuses 0, 2 and 4 disable the delete-mode toggle.
		if(Integer.parseInt(result.getValue9())==0||Integer.parseInt(result.getValue9())==2||Integer.parseInt(result.getValue9())==4){
			upFriendWith.setEnabled(false);
		}
		// Leaving delete mode hides the icons the same way onBackPressed does.
		upFriendWithCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upFriendWith.setVisibility(View.VISIBLE);
				upFriendWithCancel.setVisibility(View.GONE);
		if(friendCount<9){	
			for(int i=0;i<friendCount;i++){
			friendDeleteIcon=(ImageView) friendsGrid.getChildAt(i).findViewById(R.id.button_del_friend);
			friendDeleteIcon.setVisibility(View.GONE);
					}
				}else if(friendCount==9){
			for(int i=0;i<9;i++){
				friendDeleteIcon=(ImageView) friendsGrid.getChildAt(i).findViewById(R.id.button_del_friend);
				friendDeleteIcon.setVisibility(View.GONE);
							}
					}
				deleteMode=false;
			}
		});
		// Entering delete mode shows the icons of at most the first 9 cells, mirroring the hide
		// loops.
		upFriendWith.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upFriendWith.setVisibility(View.GONE);
				upFriendWithCancel.setVisibility(View.VISIBLE);
				if(friendCount<9){
				for(int i=0;i<friendCount;i++){
				friendDeleteIcon=(ImageView) friendsGrid.getChildAt(i).findViewById(R.id.button_del_friend);
				friendDeleteIcon.setVisibility(View.VISIBLE);
						}
					}else if(friendCount==9){
				for(int i=0;i<9;i++){
					friendDeleteIcon=(ImageView) friendsGrid.getChildAt(i).findViewById(R.id.button_del_friend);
					friendDeleteIcon.setVisibility(View.VISIBLE);
								}
						}
					deleteMode=true;
				}
		});

		// 图片加载
				Picasso.with(this).load(result.getValue3())
						.placeholder(R.drawable.icon)
						.into(shipImageView);
		
		// Header texts come straight from the result without null checks.
		orderNumberView.setText("订单编号 : " + result.getValue2());
		shipNameView.setText(result.getValue4());
		dockView.setText(result.getValue5());

		// Each child of itemLayout must be a RelativeLayout holding the name, info and
		// ID-card-state views. Row i takes index i of the name and value arrays, and the value
		// array has 8 entries.
		int itemCount = itemLayout.getChildCount();
		for (int i = 0; i < itemCount; i++) {
			RelativeLayout itemLayout = (RelativeLayout) this.itemLayout.getChildAt(i);
			TextView itemNameView = (TextView) itemLayout.findViewById(R.id.my_travels_order_detail_item_name);
			final TextView itemInfoView = (TextView) itemLayout.findViewById(R.id.my_travels_order_detail_item_info);
			LinearLayout idCardStateLayout = (LinearLayout) itemLayout.findViewById(R.id.id_card_state_layout);

			// Row 0 is the ID card row. ID state "2" shows plain text; any other value shows the
			// state layout and makes the row open the camera.
			if (i == 0) {
				if(result.getValue16().equals("2")){
					itemInfoView.setVisibility(View.VISIBLE);
					idCardStateLayout.setVisibility(View.INVISIBLE);
				}else{
					itemInfoView.setVisibility(View.INVISIBLE);
					idCardStateLayout.setVisibility(View.VISIBLE);
					itemLayout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 创建文件名
							String photoName = createPhotoFileName();

							// Kept in a field so the request-7 result and onSaveInstanceState know
							// which file to use.
							imageFileName = photoName;

							// 拍照
							UpdateIdCardImageUtil.choseHeadImageFromCameraCapture(MyTravelsOrderDetailActivity.this, photoName);
						}
					});
				}
				
				// Both views get the same text; only one of them is visible.
				TextView idCardStateView = (TextView) idCardStateLayout.findViewById(R.id.id_card_state);
				idCardStateView.setText(getItemValues(result)[i]);
				itemNameView.setText(getItemNames()[i]);
				itemInfoView.setText(getItemValues(result)[i]);
				itemValueViews.add(itemInfoView);
				// Skips the generic handling below, which would re-show the info view.
				continue;
			}
			itemInfoView.setVisibility(View.VISIBLE);
			idCardStateLayout.setVisibility(View.INVISIBLE);
			// For status "0" the label gets a note with the minutes left from getValue19.
			if (i == 1 &&
					TextUtils.equals(result.getValue9(), defaultStatus)) {
				itemNameView.setText(getItemNames()[i] + 
						"(" + "还有" + result.getValue19() + "分钟交易关闭" + ")");
				itemInfoView.setText(getItemValues(result)[i]);
			} else {
				itemNameView.setText(getItemNames()[i]);
				itemInfoView.setText(getItemValues(result)[i]);
			}
			itemValueViews.add(itemInfoView);
			
			// With 8 rows this colors rows 5 and 6, the price and deposit values. get(i) works
			// because exactly one view is added per row, in row order.
			if (i == itemCount - 2 || i == itemCount - 3) {
				itemValueViews.get(i).setTextColor(getResources().getColor(R.color.rmb_color));
			}
		}
		// Runs after the loop because it recolors itemValueViews.get(1).
		updateButtons(Integer.parseInt(result.getValue9()), travelType);
		dismissProgressDialog();
	}
	
	private String[] getItemNames() {
		return getResources().getStringArray(R.array.my_travels_order_detail_item_name);
	}
	
	/**
	 * Builds the row values in display order: ID state, order state, pay way, then the raw values
	 * 7 and 8, price, deposit and value 11. The numeric values index resource arrays, so an
	 * out-of-range code throws.
	 */
	private String[] getItemValues(OrderDetailsJob.OrderDetailsResult result) {
		String[] states = getResources().getStringArray(R.array.my_travel_order_states);
		String[] pays = getResources().getStringArray(R.array.pay_way_code);
		String[] IDstates = getResources().getStringArray(R.array.my_travel_IDcard_states);
		String state = null;
		String IdCardStateString = null;
		int pay = 0;
		String price = null;
		String deposit = null;
		
		if (!TextUtils.isEmpty(result.getValue9()))
			state = states[Integer.parseInt(result.getValue9())];
		if (!TextUtils.isEmpty(result.getValue16()))
			IdCardStateString = IDstates[Integer.parseInt(result.getValue16())];

		// Unlike the checks around it, this one calls isEmpty directly, so getValue6 must not
		// return null. An empty value keeps pay at 0, giving pays[0].
		if (!result.getValue6().isEmpty())
			pay = Integer.parseInt(result.getValue6());
		// Adds ".00" to the raw amount, e.g. "1200" becomes " ¥ 1200.00"; empty or null gives " ¥
		// 0.00".
		if (TextUtils.isEmpty(result.getValue13()))
			price = " ¥ " + "0.00";
		else
			price = " ¥ "+result.getValue13() + ".00";
		if (TextUtils.isEmpty(result.getValue10()))
			deposit = " ¥ " + "0.00";
		else
			deposit = " ¥ "+result.getValue10() + ".00";
		return new String[] { IdCardStateString ,state, pays[pay], result.getValue7(), result.getValue8(),
				price, deposit, result.getValue11() };
	}
	
	
	/**
	 * Camera photo name, set on each tap of row 0 and saved and restored with the instance state.
	 */
	String imageFileName;
	/**
	 * 创建照片文件名
	 */
	final String createPhotoFileName() {
		String fileName = "";
		Date date = new Date(System.currentTimeMillis()); // 系统当前时间
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		fileName = dateFormat.format(date) + ".png";
		return fileName;
	}
	/**
	 * The handler the social service returns for this request code, when non-null, gets the result
	 * first. A cancelled result (0) then returns before super.onActivityResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		ActivityResultHandler ssoHandler = socialService.c()
				.a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == 0) { // 取消操作
			return;
		}
		switch (requestCode) {
			// Gallery pick: data must be non-null here. The content URI is turned into a file path
			// and uploaded with type 15.
			case 6:// 选择
				Uri resultUri = data.getData();
				if (resultUri != null) {
					String localPath = UpdateIdCardImageUtil.getRealPathFromURI(resultUri, this);
					UpdateIdCardImageUtil.updateIdCardImage(localPath, 15);// 执行上传

				} else {
					CommonUtils.showToast(this, "未找到图片!", 1000);
				}
				break;
			// Camera shot: the intent carries no data, so the path is rebuilt from the photo
			// directory and imageFileName, then uploaded with type 17.
			case 7:
				// 上传刚拍摄的照片
				UpdateIdCardImageUtil.updateIdCardImage(YangConfig.EXTERNAL_PHOTO_DIRECTORY + imageFileName, 17);
				CommonUtils.showToast(this, "正在上传,请稍后...", 1000);


				break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Unregistering stops job results from reaching this finished activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		socialService.c()
		.a();
		EventBus.getDefault().unregister(this);
	}
	
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Reads the "position" string and "friendUid" from the cell's tag; a missing position makes
	 * parseInt throw. Position 14 opens the share card screen in mode "2" and queues an SMS invite
	 * job; any other position asks to confirm deleting that companion.
	 */
	@Override
	public void setAddFriendListener(View v) {
		Bundle add = (Bundle) v.getTag();
		int friendPosition = Integer.parseInt(add.getString("position"));
		String friendUid = add.getString("friendUid");
		if (friendPosition==14) {
			Intent intent = new Intent(MyTravelsOrderDetailActivity.this,MyShareCardActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("modeType", "2");
			startActivity(intent);
			// 后台发送短信邀请
			InviteTravellerSmsJob inviteTravellerSmsJob = InviteTravellerSmsJob.instance(orderId);
			if(inviteTravellerSmsJob != null)
				GlobalApplication.getInstance().getJobManager().addJobInBackground(inviteTravellerSmsJob);
		} else {
		showConfirmDialog("", "确定要删除该好友吗?",new DeleteCompanionDialogListener(MyTravelsOrderDetailActivity.this, friendUid, friendPosition));
			}
	}
	
	
}
