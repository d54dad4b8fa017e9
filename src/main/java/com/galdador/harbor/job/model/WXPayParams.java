/*
 * Reads seven payment request parameters from a JSON object into strings, in the order documented
 * above.
 */
package com.galdador.harbor.job.model;

import org.json.JSONObject;

public class WXPayParams {

    /**
     * d1 : 公众号ID
     * d2 : 随机字符串
     * d3 : 扩展字符串
     * d4 : 商户号
     * d5 : 时间戳
     * d6 : 统一下单接口返回的prepay_id值
     * d7 : 签名
     */
    public String appID;
    public String nonceStr;
    public String packageValue;
    public String partnerID;
    public String timeStamp;
    public String prepayID;
    public String sign;

    /**
     * Keys start at d1, so any d0 value is ignored, and each missing key yields an empty string.
     */
    public WXPayParams(JSONObject wxPayObject){

        appID= wxPayObject.optString("d1");
        nonceStr = wxPayObject.optString("d2");
        packageValue = wxPayObject.optString("d3");
        partnerID = wxPayObject.optString("d4");
        timeStamp = wxPayObject.optString("d5");
        prepayID = wxPayObject.optString("d6");
        sign = wxPayObject.optString("d7");
    }
}
