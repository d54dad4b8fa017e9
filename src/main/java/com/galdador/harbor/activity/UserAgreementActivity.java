/*
 * Shows the user agreement by loading a fixed remote web page into a WebView.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.galdador.harbor.R;

import unnamed.ActionSheetActivity;

/**
 * 用户协议，主要的内容由web实现
 * <p/>
 */
public class UserAgreementActivity extends ActionSheetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // 加载出用户使用协议的html文件
        WebView userAgreementWebView = (WebView) findViewById(R.id.webview_user_agreement);
        // JavaScript is switched on before loadUrl, so the page's scripts run from the first load.
        userAgreementWebView.getSettings().setJavaScriptEnabled(true);
        userAgreementWebView.loadUrl("http://m.agreement.example/view/flys.html");
    }
}
