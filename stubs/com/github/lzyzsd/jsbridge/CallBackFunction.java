/*
 * Stand-in for the jsbridge library's CallBackFunction: the answer a handler sends to the page.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
