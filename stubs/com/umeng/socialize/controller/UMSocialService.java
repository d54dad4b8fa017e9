/*
 * Stand-in for the Umeng social SDK's service. Third-party sign-in answers cancelled. A share is
 * recorded (text, link and picture) and reported as sent.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final List<String> shared = new ArrayList<String>();
    private String shareContent;
    private UMImage shareImage;

    UMSocialService() {
    }

    public SocializeConfig c() {
        return config;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform);
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMImage image) {
        shareImage = image;
    }

    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        shared.add(shareContent + (shareImage == null ? "" : " " + shareImage.getUrl()));
        listener.onComplete(200);
    }

    /**
     * What was shared through this service, one entry per share.
     */
    public List<String> getShared() {
        return shared;
    }
}
