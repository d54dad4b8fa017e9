/*
 * Stand-in for the Umeng social SDK's service (share and third-party sign-in).
 */
package com.umeng.socialize.controller;

public class UMSocialService {
    UMSocialService() {
    }
}
