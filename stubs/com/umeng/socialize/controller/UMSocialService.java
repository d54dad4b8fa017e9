/*
 * Stand-in for the Umeng social SDK's service. Third-party sign-in answers cancelled. A share is
 * recorded (text, link and picture) and reported as sent, after the call, as the share board does.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    /**
     * As the share board does, starts after the call has returned and reports the share as sent a
     * second later.
     */
    public void openShare(Activity activity, final SocializeListeners.SnsPostListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                shared.add(shareContent + (shareImage == null ? "" : " " + shareImage.getUrl()));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(200);
                    }
                }, 1000);
            }
        });
    }

    /**
     * What was shared through this service, one entry per share.
     */
    public List<String> getShared() {
        return shared;
    }
}
