package unnamed;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Helper for calling WeChat payment method
 */
public final class WeChatPayHelper {

    private WeChatPayHelper() {}

    /**
     * Start WeChat payment
     * @param context Payment requesting context
     * @param payInfo Payment information
     * @return Whether the payment request was sent (false if WeChat is not installed)
     */
    public static boolean sendPayRequest(Context context, ContactInfo payInfo){
        // Create WeChat endpoint
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        // Returns false without sending when no API object is made or WeChat is not installed.
        if (wxapi == null || !wxapi.isWXAppInstalled()) {
            return false;
        }
        // ContactInfo fields carry the pay fields: name is the app id, and each field below maps
        // onto one PayReq field.
        wxapi.registerApp(payInfo.name);
        final PayReq req = new PayReq();
        req.appId = payInfo.name;
        req.partnerId = payInfo.company;
        req.prepayId = payInfo.address;
        req.packageValue = payInfo.email;
        req.nonceStr = payInfo.phone;
        req.timeStamp = payInfo.position;
        req.sign = payInfo.remark;
        // True only means the request was sent, not that payment succeeded.
        wxapi.sendReq(req);
        return true;
    }
}
