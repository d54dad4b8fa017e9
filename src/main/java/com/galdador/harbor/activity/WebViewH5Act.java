/*
 * Hosts a web page whose URL and share data arrive as intent extras, with share and back buttons
 * above it. Sharing requires a logged-in user; otherwise the login screen opens. A share starts
 * through H5ShareCallback and, when the share URL is non-empty, prepares a report job; that job's
 * result event prepares a success report job, and static getters expose the WebView and both jobs.
 * Both back paths return to MainActivity, first resetting stored user data when there is no uid.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.ShareReportJob;
import com.galdador.harbor.job.network.ShareSuccessReportJob;
import com.galdador.harbor.util.UmengShareUtils;
import com.umeng.socialize.controller.UMSocialService;

import unnamed.ActionSheetActivity;
import unnamed.ActivityResultHandler;
import com.galdador.harbor.util.CommonUtils;
import unnamed.DatabaseManager;
import unnamed.H5ShareCallback;
import unnamed.H5WebViewClient;
import unnamed.UserInfo;
import unnamed.UserInfoDao;
import de.greenrobot.event.EventBus;

import android.util.Log;
/**
 * 加载H5页面并支持分享
 */
public class WebViewH5Act extends ActionSheetActivity implements View.OnClickListener {
    private final String TAG = "WebViewH5Act";
    private final UMSocialService socialService = GlobalApplication.getInstance().getSocialService();
    public String sharePic; // 分享图标
    public String shareTitle; // 分享标题
    public String shareContent; // 分享内容
    public String shareUrl; // 分享Url
    public String shareId;//shareid
    private TextView shareText; // 分享
    private ImageView backKeyImage;
    private WebView webView; // webview
    private String url; // webview url
    private Intent intent;
    private UserInfoDao sessionManager;
    private UserInfo sessionState;
    /**
     * Built at construction with this activity and handed to every share as its callback.
     */
    UmengShareUtils.ShareCallback shareListener = new H5ShareCallback(this);
    private ShareReportJob shareReportJob;
    private ShareSuccessReportJob shareSuccessReportJob;

    /**
     * Static accessors expose private state to code holding a reference to this activity.
     */
    public static WebView getWebView(WebViewH5Act act) {
        return act.webView;
    }

    public static ShareReportJob getShareReportJob(WebViewH5Act act) {
        return act.shareReportJob;
    }

    public static ShareSuccessReportJob getShareSuccessReportJob(WebViewH5Act act) {
        return act.shareSuccessReportJob;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webviewh5);
        // Matched by EventBus.getDefault().unregister(this) in onDestroy(); keep the two paired.
        EventBus.getDefault().register(this);

        intent = getIntent();
        if (intent != null) {
            // A missing extra leaves its field null; a null or empty Url means loadWebPage loads
            // nothing.
            url = intent.getStringExtra("Url"); // Url
            sharePic = intent.getStringExtra("sharePic");
            shareTitle = intent.getStringExtra("shareTitle");
            shareContent = intent.getStringExtra("shareContent");
            shareUrl = intent.getStringExtra("shareURL");
            shareId = intent.getStringExtra("shareId");
        }
        Log.v(TAG, "url:" + url + "sharePic:" + sharePic + "shareTitle:" + shareTitle + "shareContent:" + shareContent + "shareURL:" + shareUrl + "shareId:" + shareId);
        shareText = (TextView) findViewById(R.id.webview_share);
        shareText.setOnClickListener(this);
        backKeyImage = (ImageView)findViewById(R.id.webview_back_key);
        backKeyImage.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview_webview);
        sessionManager = DatabaseManager.getInstance().getUserDao();
        sessionState = sessionManager.getUserInfo();
        loadWebPage(url);
    }

    /**
     * 设置WebView详细参数
     */
    private void loadWebPage(String url) {
        // The settings are applied before loadUrl so the first page load already uses them.
        final WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否支持多窗体
        webSettings.setSupportMultipleWindows(true);
        webSettings.setNeedInitialFocus(true);
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启application Caches功能
        webSettings.setAppCacheEnabled(true);
        // The client is set only when a page is loaded; with an empty URL the WebView stays blank
        // with its default client.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            webView.setWebViewClient(new H5WebViewClient(this));
        }
    }

    /**
     * 进行清理，如注销事件订阅等
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        socialService.c().a();
    }

    /**
     * Activity接收到调用结果的回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据requestCode获取对应的处理器
        ActivityResultHandler activityResultHandler = socialService.c().a(requestCode);
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.webview_share) { // 分享
            // User info is read again on each tap, so a login finished in LoginActivity takes
            // effect without recreating this activity.
            sessionState = sessionManager.getUserInfo();
            // Both a missing record and a logged-out record send the user to login.
            if (sessionState == null || (sessionState != null && !sessionState.isLogin())) {
                openLogin();
            } else {
                share();
            }
        } else if (v.getId() == R.id.webview_back_key) { // 返回
           finish();
            // With no uid, the browsing history is cleared and the stored user is replaced by a
            // fresh logged-out record with uid "-9999". onBackPressed repeats this block, so the
            // two must be kept in step.
            if (TextUtils.isEmpty(CommonUtils.getUid())) {
                UserInfoDao userInfoDao = DatabaseManager.getInstance().getUserDao();
                //删除缓存的浏览历史
                DatabaseManager.getInstance().getShipHistoryDao().clearShips();
                //将uid置为初始，其他默认
                userInfoDao.clearUserInfo();
                UserInfo info = new UserInfo();
                info.setUid("-9999");
                info.setLogin(false);
                userInfoDao.saveUserInfo(info);
            }
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with NEW_TASK brings an existing MainActivity forward and closes the
            // activities above it in that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Same reset and return to MainActivity as the back key in onClick.
        if (TextUtils.isEmpty(CommonUtils.getUid())) {
            UserInfoDao userInfoDao = DatabaseManager.getInstance().getUserDao();
            //删除缓存的浏览历史
            DatabaseManager.getInstance().getShipHistoryDao().clearShips();
            //将uid置为初始，其他默认
            userInfoDao.clearUserInfo();
            UserInfo info = new UserInfo();
            info.setUid("-9999");
            info.setLogin(false);
            userInfoDao.saveUserInfo(info);
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 点击登录
     */
    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Same "isFrom" extra that ShipDetailActivity sends when a guest taps booking.
        intent.putExtra("isFrom", true);
        startActivity(intent);
    }

    /**
     * 开始分享
     */
    private void share() {
        // Built from the share fields received as intent extras when the activity was created.
        UmengShareUtils.ShareContent shareModel = new UmengShareUtils.ShareContent(shareTitle, shareContent, shareUrl, sharePic);
        Log.e(TAG, "shareModdl: " + shareModel.toString());
        UmengShareUtils umengShare = new UmengShareUtils(this, socialService, shareListener);
        umengShare.share(shareModel);
        if (!TextUtils.isEmpty(shareUrl)) {
            // Only built here, with shareId in the slot where ShipDetailActivity passes the share
            // type; nothing in this class queues it, and getShareReportJob exposes it.
            shareReportJob = ShareReportJob.instance(sharePic, shareTitle, shareContent, shareUrl, shareId, null);
        }
    }

    /**
     * ShareReportEventBus事件
     * @param result result
     */
    public void onEventMainThread(ShareReportJob.ShareReportResult result) {
        // A non-empty report string prepares the success report job. Unlike ShipDetailActivity,
        // errors here are only logged and no toast is shown.
        if (result.isSuccess()) {
            Log.v(TAG, "ShareReportJob feedback:" + result.getCode());
            if (!TextUtils.isEmpty(result.getReportResult())) {
                shareSuccessReportJob = ShareSuccessReportJob.instance(result.getReportResult());
            }
        } else if (result.isNetworkError()) {
            Log.v(TAG, "ShareReportJob feedback:" + result.getNetworkStatus());
        } else if (result.isProtocolError()) {
            Log.v(TAG, "ShareReportJob feedback:" + result.getCode());
        }
    }
    /**
     * Every outcome is only logged with its code or network status.
     */
    public void onEventMainThread(ShareSuccessReportJob.ShareSuccessReportResult result) {
        if (result.isSuccess()) {
            Log.v(TAG, " ShareSuccessReportJob feedback:" + result.getCode());
        } else if (result.isNetworkError()) {
            Log.v(TAG, "ShareSuccessReportJob feedback:" + result.getNetworkStatus());
        } else if (result.isProtocolError()) {
            Log.v(TAG, "ShareSuccessReportJob feedback:" + result.getCode());
        }
    }

}
