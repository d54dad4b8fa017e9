/*
 * Loads a share card's page and shares it. onCreate registers on EventBus and queues a detail job;
 * its result arrives on the main thread, stores modeUseId and loads the page URL into the web
 * view. Tapping share queues a share job with that modeUseId, and its result hands the title,
 * text, link and image to UmengShareUtils. Until a successful detail result arrives, modeUseId
 * stays null and the share button queues nothing.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.ShareCardDetailJob;
import com.galdador.harbor.job.network.ShareCardJob;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.util.UmengShareUtils;
import com.galdador.harbor.view.StandardTitleView;

import de.greenrobot.event.EventBus;
import unnamed.ActionSheetActivity;
import unnamed.WebviewLongClickListener;

/**
 * A share card's page (extras cardModeId, modeType and, for an order's invitation, orderId): c602
 * gives the page, c603 what the share button sends.
 */
public class MyShareCardWebviewActivity extends ActionSheetActivity implements UmengShareUtils.ShareCallback {
    private WebView webView;
    private String modeUseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share_card_webview);
        // Registered before either job is queued so their results can reach the onEventMainThread
        // handlers; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        StandardTitleView titleView = (StandardTitleView) findViewById(R.id.share_card_title);
        titleView.setTitleText(getString(R.string.user_item_my_card));
        titleView.setShareButton(R.mipmap.share);
        titleView.setShareButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareCardJob job = ShareCardJob.instance(CommonUtils.getUid(), modeUseId);
                // The job is built before the check, but both the job and modeUseId must be
                // non-null for anything to be queued.
                if (job != null && modeUseId != null) {
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
                }
            }
        });
        webView = (WebView) findViewById(R.id.share_card_web);
        webView.setOnLongClickListener(new WebviewLongClickListener(this));
        String orderId = getIntent().getStringExtra("orderId");
        // A missing orderId extra is sent as an empty string rather than null.
        ShareCardDetailJob job = ShareCardDetailJob.instance(getIntent().getStringExtra("cardModeId"),
                orderId == null ? "" : orderId);
        if (job != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ShareCardDetailJob.ShareCardDetailResult result) {
        // Both the success flag and code 200 are required; any other code shows the same network
        // error toast as a failed request.
        if (result.isSuccess() && result.getCode() == 200) {
            modeUseId = result.getModeUseId();
            webView.loadUrl(result.getModeUrl());
        } else {
            CommonUtils.showToastNetworkError(this);
        }
    }

    public void onEventMainThread(ShareCardJob.ShareCardResult result) {
        if (result.isSuccess() && result.getCode() == 200) {
            new UmengShareUtils(this, GlobalApplication.getInstance().getSocialService(), this)
                    .share(new UmengShareUtils.ShareContent(result.getCardTitle(), result.getCardText(),
                            result.getCardUrl(), result.getCardImageUrl()));
        } else {
            CommonUtils.showToastNetworkError(this);
        }
    }

    /**
     * Both ShareCallback reports are empty, so share outcomes are not acted on here.
     */
    @Override
    public void onShareReport() {
    }

    @Override
    public void onShareSuccessReport() {
    }
}
