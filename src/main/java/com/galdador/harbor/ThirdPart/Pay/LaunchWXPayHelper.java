/*
 * Builds a WeChat Pay request from server-supplied parameters and hands it to the WeChat SDK.
 */
package com.galdador.harbor.ThirdPart.Pay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galdador.harbor.job.model.WXPayParams;

public final class LaunchWXPayHelper {
    private LaunchWXPayHelper() {}

    /**
     * Returns true only when the API object exists and WeChat is installed, meaning the request
     * was sent; it says nothing about whether the payment went through.
     */
    public static boolean launchWXPay(Context context, WXPayParams wxPayParams) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        boolean succ = false;
        if (msgApi != null && msgApi.isWXAppInstalled()) {
            // Registers the app id before sendReq so the SDK accepts the request.
            msgApi.registerApp(wxPayParams.appID);

            PayReq req = new PayReq();
            req.appId = wxPayParams.appID;
            req.partnerId = wxPayParams.partnerID;
            req.prepayId = wxPayParams.prepayID;
            req.packageValue = wxPayParams.packageValue;
            req.nonceStr = wxPayParams.nonceStr;
            req.timeStamp = wxPayParams.timeStamp;
            req.sign = wxPayParams.sign;

            msgApi.sendReq(req);
            succ = true;
        }

        return succ;
    }
}
