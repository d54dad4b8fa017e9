/*
 * Shows a web page chosen by the caller. The extras "title" and "webUrl", as set by
 * JoinUsActivity.openWebPage, supply the title bar text and the address loaded into the WebView.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.galdador.harbor.R;
import com.galdador.harbor.view.StandardTitleView;

import unnamed.ActionSheetActivity;

/**
 * 加载网页
 */
public class JoinUsDetailActivity extends ActionSheetActivity{
    private StandardTitleView titleView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us_detail);
        initViews();
    }

    /**
     * 初始化控件，并加载数据源
     */
    public void initViews() {
        titleView = (StandardTitleView) findViewById(R.id.title);
        titleView.setBackKey(R.mipmap.back_key);
        titleView.setTitleText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.webview);
        // The address is loaded once, when the activity is created.
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
