/*
 * Shows the confirmation screen after a boat booking: initViews reads the order extras from the
 * launching intent and queues the reserve-result and lucky-draw jobs in the background. Their
 * results come back as EventBus events on the main thread, where handlers store the manager, phone
 * and ID card data and then call showOrderInfo to fill the views. Sharing is a chain: a click
 * queues the sharing content job, its result calls shareOrder, and the share callbacks then queue
 * the report jobs prepared along the way. An ID card photo is taken or chosen, uploaded from
 * onActivityResult, and previewed when the upload result event arrives. EventBus registration in
 * onCreate and unregistration in onDestroy bound the period in which these handlers receive
 * events.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.InviteTravellerSmsJob;
import com.galdador.harbor.job.network.LuckyDrawJob;
import com.galdador.harbor.job.network.ReserveResultJob;
import com.galdador.harbor.job.network.ShareReportJob;
import com.galdador.harbor.job.network.ShareSuccessReportJob;
import com.galdador.harbor.job.network.SharingContentJob;
import com.galdador.harbor.job.network.TravellerShareJob;
import com.galdador.harbor.job.network.UpdateIdentityCardPhotoJob;
import com.galdador.harbor.util.PrizeObjParcelable;
import com.galdador.harbor.util.UmengShareUtils;
import com.galdador.harbor.view.CircleImageView;
import com.galdador.harbor.view.StandardTitleView;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActivityResultHandler;
import unnamed.ActionSheetActivity;
import com.galdador.harbor.config.YangConfig;
import com.galdador.harbor.util.CommonUtils;
import unnamed.AwardListRunnable;
import unnamed.ClickEventTracker;
import unnamed.ItemSummary;
import com.orhanobut.logger.Logger;
import com.galdador.harbor.util.UpdateIdCardImageUtil;
import de.greenrobot.event.EventBus;

/**
 * Handles its own view clicks and is passed to UmengShareUtils as the share callback in
 * shareOrder; onShareReport and onShareSuccessReport only queue jobs that earlier steps have
 * prepared.
 */
public class OrderSuccessActivity extends ActionSheetActivity implements View.OnClickListener, UmengShareUtils.ShareCallback {
	private final static String TAG = "OrderSuccessActivity";

	// The service for umeng sharing
	private final UMSocialService shareService = GlobalApplication.getInstance().getSocialService();

	// The title view of this activity
	private StandardTitleView titleView;

	// manager avatar
	private CircleImageView avatarView;

	/**
	 * Holds the phone from the reserve result with its middle digits masked; it is set only in
	 * that handler.
	 */
	private String maskedPhone;
	private String shipName;

	private LuckyDrawJob luckyDrawJob;
	private String reserveTime;

	private String shipId;
	private String orderId;
	/**
	 * These three arrays are parallel: index i ties a row layout, its label string and its value,
	 * so they must keep the same order and length.
	 */
	private int[] itemLayoutIds;
	private int[] itemNameIds;
	private String[] itemValues;
	/**
	 * Camera capture file name, chosen on the ID card click and restored in onCreate, so the
	 * request code 7 result can still build the file path after the activity is recreated.
	 */
	private String imageFileName;

	private String action;
	/** Items of order information here */
	private TextView congratulationsText;
	private TextView contractText;
	private TextView idCardText;
	private ImageView idCardImage;
	private String idCardImageUrl;
	private String idCardAuditStatus;  // 身份证审核状态: 2:已审核通过
	/** Button */
	private TextView inviteFriendsText;
	private TextView travelDetailText;
	private TextView backHomeText;
	/**
	 * Created in initViews on the main thread, so runnables posted to it run there; onDestroy
	 * clears anything still pending.
	 */
	private Handler handler;
	private InviteTravellerSmsJob inviteTravellerSmsJob;
	private TravellerShareJob travellerShareJob;


	/** -- The manager's info obtained from server -- */
	private String managerAvatarUrl;
	private String managerName;
	private String managerTitle;
	/** -- The share data obtained from server --  */
	private SharingContentJob sharingContentJob;
	private String shareTitle;
	private String shareDescription;
	private String shareUrl;
	private String shareImageUrl;
	/**
	 * Built in shareOrder only when a share URL exists; while it is null, onShareReport queues
	 * nothing.
	 */
	private ShareReportJob shareReportJob;
	/**
	 * Built from the report result of the share report job; onShareSuccessReport queues it only
	 * once it is set.
	 */
	private ShareSuccessReportJob shareSuccessReportJob;
	private ReserveResultJob reserveResultJob;
	private String pendingTextD;
	private String pendingTextE;
	private String pendingTextF;
	private String pendingTextG;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before initViews so a pending camera result still finds its file name.
		if (savedInstanceState != null) {
			imageFileName = savedInstanceState.getString("imageFileName");
		}

		// Paired with EventBus.getDefault().unregister(this) in onDestroy. Both calls must stay together.
		EventBus.getDefault().register(this);

		// The layout must be set before initViews, whose findViewById calls would otherwise find
		// nothing; bindListeners runs after initViews because it uses the views that initViews
		// found.
		setContentView(R.layout.activity_order_success);
		initViews();
		bindListeners();
	}


	/**
	 * Initialize views
	 */
	public void initViews() {
		orderId = this.getIntent().getStringExtra("orderId");
		shipId = this.getIntent().getStringExtra("shipID");
		shipName = this.getIntent().getStringExtra("shipName");
		reserveTime = this.getIntent().getStringExtra("reserveTime");
		action = this.getIntent().getStringExtra("action");

		// showOrderInfo is called only from the reserve result handler, so if instance returns
		// null the order rows and the avatar are never filled.
		reserveResultJob = ReserveResultJob.instance(orderId);
		if(reserveResultJob!= null)
			GlobalApplication.getInstance().getJobManager().addJobInBackground(reserveResultJob);


		titleView = (StandardTitleView) findViewById(R.id.title);
		titleView.setBackKeyGone();
		titleView.setTitleText(getResources().getString(R.string.order_result));
		titleView.setShareButton(R.mipmap.share);

		avatarView = (CircleImageView) findViewById(R.id.order_success_image);

		congratulationsText = (TextView) findViewById(R.id.congratulations_text);
		congratulationsText.setText("恭喜预约成功");

		contractText = (TextView) findViewById(R.id.contract_text);
		contractText.setText("工作人员会在3天内联系您");

		idCardText = (TextView) findViewById(R.id.IDcardText);
		idCardText.setText("请您上传身份证\n正面照以使我们为您购买保险。");
		idCardImage = (ImageView) findViewById(R.id.IDcard);

		inviteFriendsText = (TextView) findViewById(R.id.invite_friends);
		inviteFriendsText.setText(getResources().getString(R.string.invite_friends));

		travelDetailText = (TextView) findViewById(R.id.travel_detail);
		travelDetailText.setText(getResources().getString(R.string.travel_detail));

		backHomeText = (TextView) findViewById(R.id.back_home);
		backHomeText.setText(getResources().getString(R.string.back_home));

		// Queued at once; its result may schedule the prize display through the handler.
		luckyDrawJob = LuckyDrawJob.instance();
		if (luckyDrawJob != null)
			GlobalApplication.getInstance().getJobManager().addJobInBackground(luckyDrawJob);

		// Built now but queued only when the invite button is clicked, and the same instance is
		// queued on each click.
		inviteTravellerSmsJob = InviteTravellerSmsJob.instance(orderId);

		handler = new Handler();
	}

	/**
	 * Show the order information
	 */
	public void showOrderInfo() {

		// Add image
		if (managerAvatarUrl.length() != 0) {
			Picasso
					.with(getApplicationContext())
					.load(managerAvatarUrl)
					.fit()
					.into(avatarView);
		} else
			Logger.w(TAG, "mManagerAvatar is null");

		// Four rows, in this order: phone, date, ship and course; buildItemValues must produce
		// values in the same order.
		itemLayoutIds = new int[]{R.id.telephone, R.id.order_date, R.id.order_ship, R.id.order_course};
		itemNameIds = new int[]{R.string.telephone, R.string.order_date, R.string.order_ships, R.string.order_course};
		buildItemValues();
		fillItemViews();

		Log.e("devuser","orderSuccessActivity id card url : " + idCardImageUrl);

		if(!TextUtils.isEmpty(idCardImageUrl)) {
			// The server image URL gets a suffix before loading; when there is no URL, a default
			// drawable is shown instead.
			Picasso.with(this).load(idCardImageUrl + "@60p").fit().into(idCardImage);
		}else{
			idCardImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_id_card_default));
		}
	}

	/**
	 * Build all the text of items can get from the success page and server
	 *
	 */
	public void buildItemValues() {
		// Index 0 to 3 map to R.id.telephone, R.id.order_date, R.id.order_ship and
		// R.id.order_course; maskedPhone comes from the server, while the other three values come
		// from the intent.
		itemValues = new String[]{maskedPhone, reserveTime, shipName, action};
	}

	/**
	 * Fill in the item views
	 */
	public void fillItemViews() {
		LinearLayout itemLayout;
		TextView nameView;
		TextView valueView;

		// The loop is bounded by itemLayoutIds, so itemNameIds and itemValues must be at least
		// that long.
		for (int i = 0; i < itemLayoutIds.length; ++i) {
			itemLayout = (LinearLayout) findViewById(itemLayoutIds[i]);
			// Each row layout holds children with the same ids, so each lookup is made inside its
			// own row to keep the four rows apart.
			nameView = (TextView) itemLayout.findViewById(R.id.item_name);
			valueView = (TextView) itemLayout.findViewById(R.id.item_para);

			nameView.setText(getResources().getString(itemNameIds[i]));
			valueView.setText(itemValues[i]);
		}
	}

	/**
	 * Bind listeners to buttons
	 */
	public void bindListeners() {
		titleView.setShareButtonListener(this);
		idCardImage.setOnClickListener(this);
		inviteFriendsText.setOnClickListener(this);
		travelDetailText.setOnClickListener(this);
		backHomeText.setOnClickListener(this);
	}

	/**
	 * Handle button click event
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_home:
				ClickEventTracker.trackBoatPaySuccessBackToHome(this);
				goHome();
				break;

			case R.id.travel_detail:
				ClickEventTracker.trackBoatPaySuccessJourneyDetail(this);
				openTravelDetail();
				break;

			// Sharing happens in three steps. This job fetches the share content tagged
			// "paysuccessabove". Its result handler calls shareOrder, which prepares
			// shareReportJob for onShareReport.
			case R.id.share_button:
				ClickEventTracker.trackBoatPaySuccessShare(this);
				// The tag is also set as customized data, because the result handler checks it
				// before it calls shareOrder.
				sharingContentJob = SharingContentJob.instance("paysuccessabove");
				if (sharingContentJob != null) {
					sharingContentJob.setCustomizedData("paysuccessabove");
					GlobalApplication.getInstance().getJobManager().addJobInBackground(sharingContentJob);
				}

				break;
			case R.id.invite_friends:
				ClickEventTracker.trackBoatPaySuccessInvite(this);
				Intent intent = new Intent(OrderSuccessActivity.this, MyShareCardActivity.class);
				intent.putExtra("orderId",orderId);
				intent.putExtra("modeType","2");
				startActivity(intent);
				// Queued after MyShareCardActivity is started; its result handler takes no visible
				// action.
				if (inviteTravellerSmsJob != null) {
					GlobalApplication.getInstance().getJobManager().addJobInBackground(inviteTravellerSmsJob);
				}
				break;

			case R.id.IDcard:
				// the audit status is only known once the reserve result has arrived
				if (idCardAuditStatus != null && Integer.parseInt(idCardAuditStatus) == 2) {
					CommonUtils.showToast(this,"您的身份证照片已审核通过,无需重复上传!",1000);
				}else {
					// A fresh timestamped name is made for each capture and kept in the field for
					// the request code 7 path in onActivityResult.
					imageFileName = createImageFileName();
					UpdateIdCardImageUtil.choseHeadImageFromCameraCapture(this, imageFileName);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Share the order
	 */
	public void shareOrder() {

		// Built from the fields that the sharing content result handler set just before it called
		// this method.
		UmengShareUtils.ShareContent shareContent = new UmengShareUtils.ShareContent(shareTitle, shareDescription,shareUrl,shareImageUrl);
		if(shareContent!=null)
			new UmengShareUtils(OrderSuccessActivity.this,shareService,this).share(shareContent);



		// Without a share URL, no report job is built and onShareReport has nothing to send.
		if (!TextUtils.isEmpty(shareUrl)) {
			// Carries the same tag and the orderId; it is queued later, when the share callback
			// calls onShareReport.
			shareReportJob = ShareReportJob.instance(shareImageUrl,shareTitle,shareDescription,shareUrl,"paysuccessabove",orderId);

		} else Logger.w("ShareDetailUrl is null in ShipDetailActivity");


	}



	/**
	 * Jump to the order detail page
	 */
	public void openTravelDetail() {
		// Passes the orderId and shipId received from the launching intent.
		Intent intent = new Intent(getApplicationContext(), MyTravelsOrderDetailActivity.class);
		intent.putExtra("myTravelsOrderId", orderId);
		intent.putExtra("myTravelsOrderShipId", shipId);
		startActivity(intent);
	}


	/**
	 * Jump to the main page
	 */
	public void goHome() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sends the user to MainActivity rather than to the previous screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode , int resultCode ,  Intent data){
		// The result is first passed to the listener returned for this request code, if there is
		// one, and only then handled here.
		super.onActivityResult( requestCode, resultCode, data);

		/** SSO授权回调 */
		ActivityResultHandler listener = shareService.c().a(requestCode);

		if(listener!=null)
			listener.onActivityResult(requestCode, resultCode, data);

		// Cancelled results skip both upload paths.
		if (resultCode != RESULT_CANCELED)	{

			switch (requestCode) {

				// Request code 6 carries a content URI in data, which is resolved to a file path;
				// the upload is started with type 18, the only type that the upload result handler
				// acts on.
				case 6: {
					String result = UpdateIdCardImageUtil.getRealPathFromURI(data.getData(), this);
					if (result == null) {
						// image not found
						CommonUtils.showToast(OrderSuccessActivity.this, "未找到图片!",1000);
						return;
					}

					UpdateIdCardImageUtil.updateIdCardImage(result, 18);
					break;
				}
				// Request code 7 builds the path from the photo directory plus the name chosen on
				// click; since it uploads with type 17, the result handler shows no preview for
				// it, and only the toast here appears.
				case 7: {
					Log.e("devuser","YangConfig.CODE_CAMERA_REQUEST : " + YangConfig.EXTERNAL_PHOTO_DIRECTORY + imageFileName);
					UpdateIdCardImageUtil.updateIdCardImage(YangConfig.EXTERNAL_PHOTO_DIRECTORY + imageFileName, 17);
					CommonUtils.showToast(OrderSuccessActivity.this, "正在上传,请稍后...",1000);
					break;
				}
			}
		}

	}



	@Override
	public void onShareReport() {
		// Stays null when shareOrder saw no share URL, so nothing is queued.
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


	private String createImageFileName(){
		Date date = new Date(System.currentTimeMillis());
		// Uses the current local time to the second, giving 14 digits plus ".png", so two captures
		// in the same second get the same name.
		String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(date) + ".png";
		return fileName;
	}

	/**
	 * EventBus calls onEventMainThread methods on the main thread, so these handlers can update
	 * views directly.
	 */
	public void onEventMainThread(SharingContentJob.SharingContentResult result) {
		if (result.isSuccess()) {
			if (result.getCode() == 200 && result.getCustomizedData() == "paysuccessabove") {          // Success

				this.shareTitle = result.getTitle();
				this.shareDescription = result.getContent();
				this.shareImageUrl = result.getImageUrl();
				// All four fields are set before shareOrder runs, because it reads them straight
				// away.
				this.shareUrl = result.getDetailUrl();

				shareOrder();

			}

		} else
			Log.i(TAG, "could not get share content");
	}

	public void onEventMainThread(ShareReportJob.ShareReportResult result) {
		// An empty report result leaves shareSuccessReportJob at its earlier value, which may be
		// null.
		if (result.isSuccess()) {
			if (!TextUtils.isEmpty(result.getReportResult()))
				shareSuccessReportJob = ShareSuccessReportJob.instance(result.getReportResult());

		} else if (result.isNetworkError()) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
		} else if (result.isProtocolError()) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
		}
	}


	public void onEventMainThread(ShareSuccessReportJob.ShareSuccessReportResult result) {
		if (result.isSuccess()) {
			Logger.w(TAG + " sharing success");
		} else if (result.isNetworkError()) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
		} else if (result.isProtocolError()) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
		}
	}



	public void onEventMainThread(ReserveResultJob.ReserveResultResult result) {
		if (result.isSuccess()) {
			if (result.getCode() == 200) {

				// Fields from value1 to value6 are, in order: avatar URL, manager name, title,
				// phone, ID card image URL and audit status.
				managerAvatarUrl = result.getValue1();
				managerName = result.getValue2();
				managerTitle = result.getValue3();
				// Keeps the first three characters and everything from index 7 on; for example,
				// 13812345678 becomes "138" + "****" + "5678" = 138****5678.
				maskedPhone = result.getValue4().substring(0, 3) + "****" + result.getValue4().substring(7);
				idCardImageUrl = result.getValue5();
				idCardAuditStatus = result.getValue6();
				// Called only after every field above is set, since showOrderInfo and
				// buildItemValues read them.
				showOrderInfo();


			} else {
				Toast.makeText(this, getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
			}

		} else if (result.isNetworkError()) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
		} else if (result.isProtocolError()) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
		}
	}

	public void onEventMainThread(LuckyDrawJob.LuckyDrawResult result) {
		if (result.isSuccess()) {
			// The code is turned into a string before the comparison, so an int code of 200
			// matches "200".
			if (TextUtils.equals(result.getCode() + "", "200")) {
				List<ItemSummary> itemList = result.getDrawItems();
				// Exactly three prizes are needed; any other count is logged, and nothing is
				// shown.
				if (itemList.size() == 3) {
					ArrayList<PrizeObjParcelable> prizeList = new ArrayList<>();
					for (int i = 0; i < itemList.size(); i++) {
						prizeList.add(new PrizeObjParcelable(itemList.get(i).id, itemList.get(i).name, itemList.get(i).value));
					}
					// The prize list is shown after a delay of 1000 ms; if the activity is
					// destroyed first, onDestroy removes the pending runnable.
					handler.postDelayed(new AwardListRunnable(this, prizeList), 1000);
				} else {
					Logger.w(TAG, "The number of prizes are not 3");
				}
			}
		} else if (result.isNetworkError()) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
		} else if (result.isProtocolError()) {
			Logger.w(TAG, "no prize");
		}
	}

	public void onEventMainThread(UpdateIdentityCardPhotoJob.UpdateIdentityCardPhotoResult result) {

		if (result.isSuccess()) {
			// 身份证上传
			if (result.getIdCardFromType() == 18) {
				if (result.getCode() == 200) {
					// For this upload type, the customized data is the local file path, so the
					// preview is loaded from disk rather than from the server.
					String filePath = result.getCustomizedData();
					Picasso
							.with(this)
							.load(Uri.fromFile(new File(filePath)))
							.fit()
							.into(idCardImage);
					Toast.makeText(this, "照片已上传,请等待审核...", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "照片已上传失败", Toast.LENGTH_SHORT).show();
				}
			}

		} else if (result.isNetworkError()) {
			Toast.makeText(this, getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
		} else if (result.isProtocolError()) {
			Toast.makeText(this, getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 邀请短信的结果回调
	 */
	public void onEventMainThread(InviteTravellerSmsJob.InviteSmsResult result) {

		if (result.isSuccess()) {
			// 成功
			if (result.getCode() == 200) {
			}
		} else if (result.isNetworkError()) {

		} else if (result.isProtocolError()) {

		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the capture name so that onCreate can restore it when a camera result comes back
		// to a recreated activity.
		outState.putString("imageFileName", imageFileName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters the activity so that no more events reach it once it is destroyed.
		EventBus.getDefault().unregister(this);
		shareService.c().a();
		// A null token removes every pending callback and message, including a delayed prize
		// runnable.
		handler.removeCallbacksAndMessages(null);
	}
}
