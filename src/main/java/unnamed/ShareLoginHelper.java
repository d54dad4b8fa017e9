/*
 * Wraps the Umeng social SDK's OAuth step for one activity and reports to one LoginCallback. A
 * login call starts authorization on the "com.umeng.login" service. The start turns loading on,
 * and completion, error and cancel each turn it off. Only a completion whose bundle holds a
 * non-empty user id reaches onLoginSuccess.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Signs in through a third-party platform (QQ, WeChat, Weibo). The callback sees the loading
 * state, and on success the platform's user id (Weibo "uid", QQ and WeChat "openid"), picture and
 * name.
 */
public class ShareLoginHelper {
    private final Activity activity;
    private final LoginCallback callback;

    public interface LoginCallback {
        void onLoginSuccess(String openId, String picUrl, String name);

        /**
         * Called with true when authorization starts and with false when it ends in any way.
         */
        void onLoginState(Boolean isLoading);
    }

    public ShareLoginHelper(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void login(SHARE_MEDIA platform) {
        UMServiceFactory.getUMSocialService("com.umeng.login").doOauthVerify(activity, platform,
                new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        callback.onLoginState(true);
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        callback.onLoginState(false);
                        // Weibo (SINA) sends the id under "uid"; every other platform is read from
                        // "openid".
                        String uid = value.getString(SHARE_MEDIA.SINA == platform ? "uid" : "openid");
                        // A completion without an id only ends loading: neither success nor an
                        // error is reported.
                        if (!TextUtils.isEmpty(uid)) {
                            // Picture and name are null when the bundle lacks those keys.
                            callback.onLoginSuccess(uid, value.getString("profile_image_url"), value.getString("screen_name"));
                        }
                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        // The error details are dropped; the caller learns only that loading
                        // stopped.
                        callback.onLoginState(false);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        callback.onLoginState(false);
                    }
                });
    }
}
