/*
 * Holds an error code and message from a WeChat Pay result; a code of zero counts as success.
 */
package com.galdador.harbor.ThirdPart.Pay;

public final class EventWXPayResult {
    private int errCode;
    private String errString;

    public EventWXPayResult(int _errCode, String _errString) {
        errCode = _errCode;
        errString = _errString;
    }

    public boolean isOK() {
        return errCode == 0;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrString() {
        return errString;
    }
}
