/*
 * Wraps the status and result strings from an Alipay payment; only a status equal to "9000" counts
 * as success.
 */
package com.galdador.harbor.ThirdPart.Pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果
 */
public final class EventAliPayResult{
    private String resultStatus;
    private String result;

    public EventAliPayResult(String resultStatus,String result){
        this.resultStatus = resultStatus;
        this.result = result;
    }

    public boolean isSuccess() {
        return TextUtils.equals(resultStatus, "9000");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
