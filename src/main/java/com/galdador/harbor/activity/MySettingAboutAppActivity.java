/*
 * Builds the about screen: it sets the title, installs AboutWebViewClient on the web view, then
 * loads an inline HTML snippet made from the app name and the build's version name.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.galdador.harbor.BuildConfig;
import com.galdador.harbor.R;
import com.galdador.harbor.view.StandardTitleView;

import unnamed.AboutWebViewClient;
import unnamed.ActionSheetActivity;

/**
 * About the app: its name and version in a page whose links stay inside it.
 */
public class MySettingAboutAppActivity extends ActionSheetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us_detail);
        StandardTitleView titleView = (StandardTitleView) findViewById(R.id.title);
        titleView.setTitleText(getString(R.string.about_app));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new AboutWebViewClient(this));
        // With a null base URL the page has no origin of its own; the markup is the app name as a
        // heading above the version name in a paragraph.
        webView.loadDataWithBaseURL(null, "<h2>" + getString(R.string.app_name) + "</h2><p>"
                + BuildConfig.VERSION_NAME + "</p>", "text/html", "utf-8", null);
    }
}
