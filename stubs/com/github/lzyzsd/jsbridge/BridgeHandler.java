/*
 * Stand-in for the jsbridge library's BridgeHandler: what a page's call to a named handler runs.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
