/*
 * Stand-in for the Umeng social SDK's configuration (UMSocialService.c()). No single sign-on
 * handler is registered, since sign-in always answers cancelled.
 */
package com.umeng.socialize.bean;

import unnamed.ActivityResultHandler;

public class SocializeConfig {

    /**
     * The sign-on handler for a request code, or null when none is registered.
     */
    public ActivityResultHandler a(int requestCode) {
        return null;
    }

    /**
     * Drops the listeners kept for the current screen.
     */
    public void a() {
    }
}
