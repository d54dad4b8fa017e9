/*
 * Shows one ship's detail page from the ship id in the launching intent. That id drives a details
 * request and a second job; their results arrive as EventBus events on the main thread and either
 * fill the hosted fragments or show the no-data or no-network view. The footer depends on guest
 * state: guests see the join and booking labels, while signed-in users trigger a personal-info
 * request whose result rewrites those labels. Sharing runs as a chain: tapping share requests
 * share content, its result starts the share and prepares a report job, onShareReport queues that
 * job, and the report result prepares a success report job that onShareSuccessReport queues.
 * Fragments read ship data back through the host getters.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.fragment.MoreContentFragment;
import com.galdador.harbor.fragment.MoreShipDetailFragment;
import com.galdador.harbor.fragment.ShipDetailFirstFragment;
import com.galdador.harbor.fragment.ShipImageTextFragment;
import com.galdador.harbor.fragment.ShipParametersFragment;
import com.galdador.harbor.job.network.ContactCustomerServiceJob;
import com.galdador.harbor.job.network.GetPersonalInfoJob;
import com.galdador.harbor.job.network.ShareReportJob;
import com.galdador.harbor.job.network.ShareSuccessReportJob;
import com.galdador.harbor.job.network.SharingContentJob;
import com.galdador.harbor.job.network.ShipDetailsJob;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;
import com.galdador.harbor.util.UmengShareUtils;
import com.galdador.harbor.view.StandardTitleView;
import com.galdador.harbor.view.UserScrollView;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

import unnamed.ActionSheetActivity;
import unnamed.ActivityItem;
import unnamed.ActivityResultHandler;
import com.galdador.harbor.util.CommonUtils;
import unnamed.ClickEventTracker;
import unnamed.DatabaseManager;
import unnamed.ScrollLayoutListener;
import unnamed.ScrollToTopRunnable;
import unnamed.UserInfo;
import unnamed.UserInfoDao;
import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
/**
 * 船详情页
 * <p/>
 */
public class ShipDetailActivity extends ActionSheetActivity implements View.OnClickListener, MoreContentFragment.ContentHost, MoreShipDetailFragment.DetailHost, ShipParametersFragment.ParametersHost, ShipImageTextFragment.ImageTextHost, BaseDialogFragment.ActionListener, UmengShareUtils.ShareCallback, UserScrollView.OnScrollListener {
    /**
     * Besides being the log tag, this is stamped as customized data on the share-content and
     * personal-info jobs, and their result handlers act only when the returned customized data
     * equals it.
     */
    private static final String TAG = "ShipDetailActivity";
    private StandardTitleView titleView; // 标题头
    private Button reloadButton; // 加载
    private UserInfoDao userInfoDao;
    /**
     * Fetched once when the activity is constructed; the same instance is used for sharing, for
     * forwarding activity results and in onDestroy.
     */
    private final UMSocialService socialService = GlobalApplication.getInstance().getSocialService();

    private LinearLayout consultingBookingLayout;
    private LinearLayout consultingLayout; //咨询
    private ImageView consultingImage;
    private TextView consultingText;
    private TextView membershipText;//加入我们
    private TextView orderText;
    private UserScrollView scrollView;
    private FrameLayout firstFragmentContainer; // 第一个fragment容器
    private FrameLayout secondFragmentContainer; //第2个fragment容器
    private LinearLayout noDataLayout; // 无数据提示界面
    private LinearLayout noNetworkView; // 网络错误界面
    /**
     * Read from the "shipID" extra, then passed to both jobs built in initViews and to
     * ChooseItineraryActivity from openBooking.
     */
    private String shipId; //游轮 id
    private String shipTitle; // 游轮名
    private String shipModel;
    private String shipBuilder;
    private String shipYear;
    /**
     * Null until a status-200 details result arrives, so getShipStatus returns null before then.
     */
    private String shipPrice;
    private String shipLocation;
    private ArrayList<String> shipImages; // 图片
    private ArrayList<ActivityItem> shipParameters; // 船参数列表
    private ArrayList<String> imageTextList; //图文详情
    private String shipDescription;
    private String shipSummary;
    private String shipCategory;
    /**
     * Only created for a signed-in user, so for guests the reload button re-queues just the
     * details job.
     */
    private GetPersonalInfoJob personalInfoJob; /* 获取个人用户信息 */
    private SharingContentJob sharingContentJob; /* 获取用户分享的内容 */
    private String shareType; /* 获取用户分享的内容的类型 */
    private String shareTitle; /* 分享标题 */
    private String shareContent; /* 分享内容 */
    private String sharePic; /* 分享图片链接 */
    private String shareUrl; /* 分享时打开的链接 */
    /**
     * Built in startShare only when shareUrl is non-empty, and queued later by onShareReport
     * rather than at creation.
     */
    private ShareReportJob shareReportJob; // 分享上报
    private ShareSuccessReportJob shareSuccessReportJob; // 分享成功上报
    private ContactCustomerServiceJob customerServiceJob; /* 咨询客服 */
    private ShipDetailsJob shipDetailsJob;
    /**
     * "0" and "1" make updateBookingText show the join label; any other value shows the prefixed
     * booking text.
     */
    private String membershipType; // 账户类型
    private String bookingPrefix; // 订购前缀
    private String customerPhone;
    private String shipNote;
    private UserInfo sessionState;

    /**
     * 返回ScrollView
     */
    public static UserScrollView getScrollView(ShipDetailActivity activity) {
        // Static accessor exposing the private scroll view to code that holds a reference to this
        // activity.
        return activity.scrollView;
    }

    /**
     * 返回第一个fragment容器
     */
    public static FrameLayout getFirstFragmentContainer(ShipDetailActivity activity) {
        return activity.firstFragmentContainer;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_detail);
        // Matched by EventBus.getDefault().unregister(this) in onDestroy(); keep the two paired.
        EventBus.getDefault().register(this);
        // initViews must run before setClickListeners, because the listeners are attached to
        // fields that initViews assigns.
        initViews();
        setClickListeners();
    }

    /**
     * 初始化视图控件
     */
    public void initViews() {
        shipId = getIntent().getStringExtra("shipID");
        // Each factory result is checked for null before queuing. The details job is kept in a
        // field so the reload button can queue the same object again.
        shipDetailsJob = ShipDetailsJob.instance(shipId);
        if (shipDetailsJob != null) {
            // Main-thread event delivery cannot interrupt this method, so by the time any result
            // handler runs, every view field below has been assigned.
            GlobalApplication.getInstance().getJobManager().addJobInBackground(shipDetailsJob);
        }
        customerServiceJob = ContactCustomerServiceJob.instance("1", shipId);
        if (customerServiceJob != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(customerServiceJob);
        }
        titleView = (StandardTitleView) findViewById(R.id.ship_detail_title);
        titleView.setBackKey(R.mipmap.back_key);
        titleView.setTitleText(getResources().getString(R.string.ship_detail_text));
        titleView.setShareButton(R.mipmap.ship_share);

        scrollView = (UserScrollView) findViewById(R.id.ship_detail_scroll);
        scrollView.setOnScrollListener(this);
        firstFragmentContainer = (FrameLayout) findViewById(R.id.more_ship_detail_fragment);
        secondFragmentContainer = (FrameLayout) findViewById(R.id.more_ship_detail_fragment_second);
        final ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
        // The listener receives the activity and is notified on global layout changes, after
        // layout has given the views positions such as getTop.
        viewTreeObserver.addOnGlobalLayoutListener(new ScrollLayoutListener(this));

        consultingBookingLayout = (LinearLayout) findViewById(R.id.consulting_booking);
        consultingLayout = (LinearLayout) findViewById(R.id.consulting);
        // These views are looked up inside the footer layout rather than across the whole
        // activity.
        consultingImage = (ImageView) consultingBookingLayout.findViewById(R.id.consulting_image);
        consultingImage.setImageResource(R.mipmap.consulting_image);
        consultingText = (TextView) consultingBookingLayout.findViewById(R.id.consulting_text);
        consultingText.setText(getResources().getString(R.string.consulting));
        membershipText = (TextView) consultingBookingLayout.findViewById(R.id.membership);
        orderText = (TextView) consultingBookingLayout.findViewById(R.id.order);

        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        noNetworkView = (LinearLayout) findViewById(R.id.no_network_view);
        // The reload button sits inside the no-network view, so it can only be tapped while that
        // view is shown.
        reloadButton = (Button) noNetworkView.findViewById(R.id.reload_button);

        userInfoDao = DatabaseManager.getInstance().getUserDao();
        sessionState = userInfoDao.getUserInfo();
        // This needs membershipText and orderText, so it must come after their lookups.
        refreshMembershipState(); // 设置会员状态
    }

    /**
     * 展示游轮数据
     */
    public void showShipData() {
        // shipTitle must be non-null for length(); this is only called from the status-200
        // handler, right after the title is assigned. An empty title shows the no-data view
        // instead of binding the fragments.
        if (shipTitle.length() != 0) {
            // The first fragment is present when the details result arrives. The tab host adds the
            // "image_text" fragment once it is attached; until then that fragment reads the list itself.
            ShipDetailFirstFragment firstFragment = (ShipDetailFirstFragment) getSupportFragmentManager().findFragmentById(R.id.first_fragment);
            firstFragment.bindShipData(shipTitle, shipBuilder, shipModel, shipYear, shipImages, shipParameters, shipDescription, shipSummary);
            ShipImageTextFragment shipImageTextFragment = (ShipImageTextFragment) getSupportFragmentManager().findFragmentByTag("image_text");
            if (shipImageTextFragment != null) {
                shipImageTextFragment.setImageTextList(imageTextList);
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新会员状态
     */
    public void refreshMembershipState() {
        // Guests get the join label and plain booking text at once. Signed-in users have the join
        // label hidden now, and the personal-info result later sets the final labels through
        // updateBookingText.
        if (CommonUtils.isGuest()) {
            membershipText.setVisibility(View.VISIBLE);
            membershipText.setText(getResources().getString(R.string.membership));
            orderText.setText(getResources().getString(R.string.booking_now));
        } else {
            membershipText.setVisibility(View.GONE);
            // 加载用户个人信息
            personalInfoJob = GetPersonalInfoJob.instance();
            if (personalInfoJob != null) {
                // Tagging lets the result handler ignore personal-info results whose customized
                // data is not this activity's tag.
                personalInfoJob.setCustomizedData(TAG);
                GlobalApplication.getInstance().getJobManager().addJobInBackground(personalInfoJob);
            }
        }
    }

    /**
     * 更新动态文本
     */
    public void updateBookingText() {
        // Hiding first means only the "0"/"1" branch shows the join label. A string switch throws
        // NullPointerException on null, so membershipType must be set first; the only caller sets
        // it from the personal-info result.
        membershipText.setVisibility(View.GONE);
        switch (membershipType) {
            case "0":
            case "1":
                membershipText.setVisibility(View.VISIBLE);
                membershipText.setText(getResources().getString(R.string.membership));
                orderText.setText(getResources().getString(R.string.booking_now));
                break;
            default:
                orderText.setText(bookingPrefix + getResources().getString(R.string.booking_now));
                break;
        }
    }

    /**
     * 设置点击事件
     */
    public void setClickListeners() {
        // Every listener is this activity, so onClick dispatches all five views by id.
        reloadButton.setOnClickListener(this);
        titleView.setShareButtonListener(this);
        consultingLayout.setOnClickListener(this);
        membershipText.setOnClickListener(this);
        orderText.setOnClickListener(this);
    }

    /**
     * 监听事件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_button: // 点击分享
                // The type both selects the share content to request and is stored so startShare
                // can pass it into the share report.
                shareType = "yachtdetails";
                sharingContentJob = SharingContentJob.instance(shareType);
                if (sharingContentJob != null) {
                    sharingContentJob.setCustomizedData(TAG);
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(sharingContentJob);
                }
                break;
            case R.id.reload_button: // 点击加载按钮，重新加载网络
                // Hidden before retrying; if the retry fails with a network error, the details
                // handler shows it again.
                noNetworkView.setVisibility(View.GONE);
                /* 加载游轮详情信息 */
                if (shipDetailsJob != null) {
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(shipDetailsJob);
                }
                /* 加载个人信息 */
                if (personalInfoJob != null) {
                    // The tag is set again so the re-queued job's result still passes the
                    // handler's tag check.
                    personalInfoJob.setCustomizedData(TAG);
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(personalInfoJob);
                }
                break;
            case R.id.consulting: // 点击咨询
                ClickEventTracker.trackBoatDetailConsult(this);
                // The dialog gets this activity as its listener, whose onOk and onCancel are
                // below.
                showCallDialog();
                break;
            case R.id.membership: // 点击加入我们
                ClickEventTracker.trackBoatDetailEnrollment(this);
                openJoinUs();
                break;
            case R.id.order: // 点击下单
                openBooking();
                break;
        }
    }

    /**
     * OK事件
     */
    @Override
    public void onOk() {
        ClickEventTracker.trackBoatDetailConsultCall(this);
        // ACTION_CALL dials without user confirmation in a dialer, so the custom_phone resource
        // must parse as a dialable URI and the app needs the call-phone permission.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse(getString(R.string.custom_phone)));
        startActivity(intent);
    }

    /**
     * 取消事件
     */
    @Override
    public void onCancel() {
        ClickEventTracker.trackBoatDetailConsultCallCancel(this);
    }

    /**
     * 开始分享
     */
    public void startShare() {
        // Reads the four share fields that the share-content handler assigned just before calling
        // this; this activity is passed as the callback argument.
        UmengShareUtils.ShareContent shareContent = new UmengShareUtils.ShareContent(shareTitle, this.shareContent, shareUrl, sharePic);
        if (shareContent != null) {
            UmengShareUtils shareModdl = new UmengShareUtils(this, socialService, this);
            shareModdl.share(shareContent);
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            // The report job is only built here, and onShareReport queues it. The stored shareType
            // goes in as the type.
            shareReportJob = ShareReportJob.instance(sharePic, shareTitle, this.shareContent, shareUrl, shareType, null);
        } else {
            Logger.w("ShareDetailUrl is null in " + TAG, new Object[0]);
        }
    }

    /**
     * 弹出拨打客服电话的确认对话框
     */
    public void showCallDialog() {
        // Confirming leads to onOk, which places the call; cancelling only records a tracking
        // event.
        showConfirmDialog(getString(R.string.hint), getString(R.string.confirm_call_custom), this);
    }

    /**
     * 点击立即下单
     */
    public void openBooking() {
        // Guests are sent to login with the "isFrom" extra set to true; signed-in users go to
        // itinerary selection for this ship.
        if (CommonUtils.isGuest()) {
            ClickEventTracker.trackBoatDetailLogin(this);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isFrom", true);
            startActivity(intent);
        } else {
            ClickEventTracker.trackBoatDetailBook(this);
            Intent intent = new Intent(this, ChooseItineraryActivity.class);
            intent.putExtra("shipID", shipId);
            startActivity(intent);
        }
    }

    /**
     * 点击加入我们
     */
    public void openJoinUs() {
        startActivity(new Intent(getApplicationContext(), JoinUsActivity.class));
    }

    /**
     * userScrollView滚动监听事件
     *
     * @param y 纵坐标
     */
    @Override
    public void onScroll(int y) {
        // 使secondFragment随滚动移动，但平移量永远不小于第一个fragment容器的top
        secondFragmentContainer.setTranslationY(Math.max(firstFragmentContainer.getTop(), y));
    }

    /**
     * 通过scrollView执行滚动任务
     */
    @Override
    public void onTabClicked() {
        // post defers ScrollToTopRunnable to a later turn of the main thread's message queue
        // instead of scrolling inside the click.
        scrollView.post(new ScrollToTopRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the lookup by request code returns a handler, the result is forwarded to it;
        // otherwise only the superclass sees it.
        ActivityResultHandler handler = socialService.c().a(requestCode);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取分享中内容EventBus事件
     * @param result ret
     */
    public void onEventMainThread(SharingContentJob.SharingContentResult result) {
        // Sharing starts only when the result is a success, has status 200 and carries this
        // activity's tag. Any other successful code is dropped silently, and only a failed result
        // is logged.
        if (result.isSuccess()) {
            if (result.getCode() == 200) {
                if (TextUtils.equals(result.getCustomizedData(), TAG)) {
                    shareTitle = result.getTitle();
                    shareContent = result.getContent();
                    sharePic = result.getImageUrl();
                    shareUrl = result.getDetailUrl();
                    // startShare reads the fields just assigned, so they must be set before this
                    // call.
                    startShare();
                }
            }
        } else {
            Log.i(TAG, "could not get share content");
        }
    }

    /**
     * 返回结果的EventBus事件
     *
     * @param result ret
     */
    public void onEventMainThread(ShareReportJob.ShareReportResult result) {
        // A non-empty report string becomes the argument of the success report job, which
        // onShareSuccessReport queues later. Errors are shown as toasts.
        if (result.isSuccess()) {
            if (!TextUtils.isEmpty(result.getReportResult())) {
                shareSuccessReportJob = ShareSuccessReportJob.instance(result.getReportResult());
            }
        } else if (result.isNetworkError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享成功上报返回的结果
     *
     * @param result ret
     */
    public void onEventMainThread(ShareSuccessReportJob.ShareSuccessReportResult result) {
        // Success is only logged; network and protocol errors show the same toasts as the other
        // handlers.
        if (result.isSuccess()) {
            Logger.w(TAG + " sharing success", new Object[0]);
        } else if (result.isNetworkError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 接收游轮详情返回的结果
     *
     * @param result ret
     */
    public void onEventMainThread(ShipDetailsJob.ShipDetailsResult result) {
        // Status 201 shows the no-data view, and other success codes change nothing. A network
        // error shows the no-network view with its reload button; a protocol error only shows a
        // toast.
        if (result.isSuccess()) {
            switch (result.getCode()) {
                case 200:
                    // A successful result with status 200 carries the ship data in generic
                    // getters. getTitle() is the title, getType() the model, getExtra() the builder
                    // and getSize() the year. getStatus() is the value later returned by
                    // getShipStatus(), and getDesc() the location. getTags() holds the images,
                    // getItems() the parameter list, getLabels() the image-text list, getPhoto()
                    // the description and getVideo() the summary. showShipData() treats an empty
                    // getTitle() as no data.
                    shipTitle = result.getTitle();
                    shipModel = result.getType();
                    shipBuilder = result.getExtra();
                    shipYear = result.getSize();
                    shipPrice = result.getStatus();
                    shipLocation = result.getDesc();
                    shipImages = result.getTags();
                    shipParameters = result.getItems();
                    imageTextList = result.getLabels();
                    shipDescription = result.getPhoto();
                    shipSummary = result.getVideo();
                    showShipData();
                    break;
                case 201:
                    // 无数据
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (result.isNetworkError()) {
            noNetworkView.setVisibility(View.VISIBLE);
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }


    public void onEventMainThread(ContactCustomerServiceJob.ContactCustomerServiceResult result) {
    }

    /**
     * 获取个人用户信息EventBus事件
     *
     * @param result ret
     */
    public void onEventMainThread(GetPersonalInfoJob.PersonalInfoResult result) {
        // The tag check guards only the success branch, so the error toasts appear for any
        // personal-info result received here.
        if (result.isSuccess()) {
            if (TextUtils.equals(result.getCustomizedData(), TAG)) {
                // For example, gender "1" shows the join label and the plain booking text, while
                // gender "3" with signature S hides the join label and sets the order text to S
                // followed by the booking-now string.
                membershipType = result.getGender();
                bookingPrefix = result.getSignature();
                updateBookingText();
            }
        } else if (result.isNetworkError()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回船的状态
     *
     * @return 船的状态
     */
    @Override
    public String getShipStatus() {
        return shipPrice;
    }

    /**
     * Returns the location taken from the details result, null before it arrives.
     */
    @Override
    public String getShipNote() { return shipLocation; }

    /**
     * Null until a status-200 details result arrives.
     */
    @Override
    public ArrayList<String> getImageTextList() { return imageTextList; }

    /**
     * 提交分享上报任务
     */
    @Override
    public void onShareReport() {
        // Null until startShare has prepared a report job, in which case nothing is queued.
        if (shareReportJob != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(shareReportJob);
        }
    }

    /**
     * 提交分享成功上报任务
     */
    @Override
    public void onShareSuccessReport() {
        // Null until a successful report result with a non-empty report string has prepared the
        // job.
        if (shareSuccessReportJob != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(shareSuccessReportJob);
        }
    }

    /**
     * onResume时重新获取用户数据
     */
    @Override
    protected void onResume() {
        // Repeats refreshMembershipState's branching so that a login completed on the login screen
        // opened from openBooking updates the footer when this activity returns.
        super.onResume();
        sessionState = userInfoDao.getUserInfo();
        /* 加载个人信息 */
        if (CommonUtils.isGuest()) {
            membershipText.setVisibility(View.VISIBLE);
            membershipText.setText(getResources().getString(R.string.membership));
            orderText.setText(getResources().getString(R.string.booking_now));
        } else {
            personalInfoJob = GetPersonalInfoJob.instance();
            if (personalInfoJob != null) {
                personalInfoJob.setCustomizedData(TAG);
                GlobalApplication.getInstance().getJobManager().addJobInBackground(personalInfoJob);
            }
        }
    }
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // After unregistering, result events from jobs still running no longer reach this
        // activity.
        super.onDestroy();
        // 注销事件订阅
        EventBus.getDefault().unregister(this);
        socialService.c().a();
    }

}
