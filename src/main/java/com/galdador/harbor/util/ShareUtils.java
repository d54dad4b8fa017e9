/*
 * Sets up the Umeng social SDK with share content and at once shows a share board anchored to the
 * bottom of the activity window. All of the work happens in the constructors. The six-argument
 * constructor registers WeChat, WeChat Moments, QQ and Sina content and shows CustomShareBoard.
 * The seven-argument constructor registers WeChat alone and shows CustomShareToFriendBoard. Either
 * constructor does nothing beyond setting its fields when any of title, content, target URL or
 * image URL is empty.
 */
package com.galdador.harbor.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import com.galdador.harbor.R;
import com.galdador.harbor.view.CustomShareBoard;
import com.galdador.harbor.view.CustomShareToFriendBoard;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareUtils {

    private final UMSocialService controller;
    private final Activity activity;

    /**
     * 分享
     */
    public ShareUtils(Activity activity, UMSocialService umSocialService, String title, String content, String targetUrl, String imageUrl) {
        this.activity = activity;
        this.controller = umSocialService;
        // True when any of the four values is null or empty. For example, an empty imageUrl alone
        // stops both registration and the board.
        boolean isShare = TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(targetUrl) || TextUtils.isEmpty(imageUrl);
        if (!isShare) {
            addWXQQSinaShare(activity, controller, title, content, targetUrl, imageUrl);
            shareMethod(activity, controller);
        }

    }

    /**
     * 分享
     */
    public ShareUtils(Activity activity, UMSocialService umSocialService, String title, String content, String targetUrl, String imageUrl, String type) {
        this.activity = activity;
        this.controller = umSocialService;
        boolean isShare = TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(targetUrl) || TextUtils.isEmpty(imageUrl);
        if (!isShare) {
            addWXShare(activity, controller, title, content, targetUrl, imageUrl);
            shareFriendMethod(activity, controller);
        }
    }


    /**
     * 分享方法
     *
     * @param activity       activity
     * @param controller     分享控制
     * @param shareTitle     标题
     * @param shareContent   内容
     * @param shareUrl       链接地址
     * @param shareImageUrl  图片地址
     */
    private static void addWXQQSinaShare(Activity activity, UMSocialService controller, String shareTitle, String shareContent, String shareUrl, String shareImageUrl) {
        /**
         *  微信分享
         */
        // 添加微信平台
        String WXAppId = "YOUR_WX_APP_ID";
        String WXAppSecret = "YOUR_WX_APP_SECRET";
        // Two handlers are built from the same credentials: this one for WeChat chat, and the next
        // one for Moments.
        UMWXHandler wxHandler = new UMWXHandler(activity, WXAppId, WXAppSecret);
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, WXAppId, WXAppSecret);
        wxCircleHandler.showCompressToast(false);
        // The circle flag is the only difference that makes this handler publish to Moments.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        /**
         * QQ和QZone分享
         */
        String QQAppId = "YOUR_QQ_APP_ID";
        String QQAppKey = "YOUR_QQ_APP_KEY";
        // One SSO handler serves both the QQ and the QZone share paths under the QQ credentials.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, QQAppId, QQAppKey);
        qqSsoHandler.addToSocialSDK();

        /**
         * 分享图片
         */
        UMImage localImage = new UMImage(activity, R.drawable.icon);
        // This single remote image object is shared by every platform's content below.
        UMImage  urlImage = new UMImage(activity, shareImageUrl);

        /**
         * 微信和朋友圈的分享对象
         */
        // 微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(shareUrl);
        weixinContent.setShareImage(urlImage);
        // Each platform gets its own content object, and each one is handed to the same
        // controller.
        controller.setShareMedia(weixinContent);
        // 微信朋友圈
        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setShareContent(shareContent);
        circleContent.setTitle(shareTitle);
        circleContent.setShareImage(urlImage);
        circleContent.setTargetUrl(shareUrl);
        controller.setShareMedia(circleContent);

        /**
         * QQ和QZone分享的对象
         */
        QQShareContent QQContent = new QQShareContent();
        QQContent.setShareImage(urlImage);
        QQContent.setTitle(shareTitle);
        QQContent.setTargetUrl(shareUrl);
        QQContent.setShareContent(shareContent);
        controller.setShareMedia(QQContent);

        /**
         * 新浪微博分享
         */
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setTitle(shareTitle);
        // The link is placed inside the text with no separator, so content "abc" and URL "u"
        // become "abcu". No target URL is set for Sina.
        sinaContent.setShareContent(shareContent + shareUrl);
        sinaContent.setShareImage(urlImage);
        controller.setShareMedia(sinaContent);
    }

    /**
     * 分享方法
     *
     * @param activity       activity
     * @param controller     分享控制
     * @param shareTitle     标题
     * @param shareContent   内容
     * @param shareUrl       链接地址
     * @param shareImageUrl  图片地址
     */
    private static void addWXShare(Activity activity, UMSocialService controller, String shareTitle, String shareContent, String shareUrl, String shareImageUrl) {
        /**
         *  微信分享
         */
        // 添加微信平台
        String WXAppId = "YOUR_WX_APP_ID";
        String WXAppSecret = "YOUR_WX_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(activity, WXAppId, WXAppSecret);
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();

        /**
         * 分享图片
         */
        UMImage localImage = new UMImage(activity, R.drawable.icon);
        UMImage  urlImage = new UMImage(activity, shareImageUrl);

        /**
         * 微信的分享对象
         */
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(shareUrl);
        weixinContent.setShareImage(urlImage);
        // Only WeChat chat content is registered on this path.
        controller.setShareMedia(weixinContent);
    }

    /**
     * 底部弹出分享界面
     *
     * @param context    activity
     * @param controller 分享控制
     */
    private void shareMethod(Activity context, UMSocialService controller) {
        CustomShareBoard shareBoard = new CustomShareBoard(context, controller);
        Rect rect = new Rect();
        Window window = context.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int winHeight = window.getDecorView().getHeight();
        // 显示在底部
        shareBoard.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
    }

    /**
     * 底部弹出分享界面
     *
     * @param context    activity
     * @param controller 分享控制
     */
    private void shareFriendMethod(Activity context, UMSocialService controller) {
        CustomShareToFriendBoard shareBoard = new CustomShareToFriendBoard(context, controller);
        Rect rect = new Rect();
        Window window = context.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Same placement rule as shareMethod, applied to the friend board.
        int winHeight = window.getDecorView().getHeight();
        // 显示在底部
        shareBoard.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, winHeight - rect.bottom);
    }
}
