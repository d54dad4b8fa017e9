/*
 * Joins title, content and url with newlines into one share text, attaches a picture only when an
 * image URL is given, and opens the social service's share panel on the activity. The post
 * listener passes the start to onShareReport, and a completion with status 200 to
 * onShareSuccessReport. The activity, controller and callback are fixed at construction and reused
 * for every share.
 */
package com.galdador.harbor.util;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a title, text, link and picture through the social service. The callback is told when
 * the share starts (to report it) and when it has gone out (to report its success).
 */
public class UmengShareUtils {
    private final Activity activity;
    private final UMSocialService controller;
    private final ShareCallback callback;

    public interface ShareCallback {
        void onShareReport();

        void onShareSuccessReport();
    }

    public static class ShareContent {
        public String title;
        public String content;
        public String url;
        public String imageUrl;

        public ShareContent(String title, String content, String url, String imageUrl) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.imageUrl = imageUrl;
        }
    }

    public UmengShareUtils(Activity activity, UMSocialService controller, ShareCallback callback) {
        this.activity = activity;
        this.controller = controller;
        this.callback = callback;
    }

    public void share(ShareContent shareContent) {
        // Null fields are concatenated as the text "null"; for example, a null url gives
        // "title\ncontent\nnull".
        controller.setShareContent(shareContent.title + "\n" + shareContent.content + "\n" + shareContent.url);
        // An empty or null image URL passes null as the media instead of building a UMImage from
        // it.
        controller.setShareMedia(TextUtils.isEmpty(shareContent.imageUrl) ? null : new UMImage(activity, shareContent.imageUrl));
        controller.openShare(activity, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                callback.onShareReport();
            }

            @Override
            public void onComplete(int status) {
                // Any status other than 200 gives no success callback.
                if (status == 200) {
                    callback.onShareSuccessReport();
                }
            }
        });
    }
}
