/*
 * Shows one page in a WebView. The inflated layout is the WebView itself. It gets a client and a
 * touch listener that both hold this fragment, and it loads whatever URL the hosting activity
 * returns from getShipStatus(). The activity must implement ContentHost, or the cast in
 * onCreateView fails.
 */
package com.galdador.harbor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galdador.harbor.R;

import unnamed.MoreContentTouchListener;
import unnamed.MoreContentWebViewClient;

/**
 * A ship's further content: the page the hosting activity names, in a WebView.
 */
public class MoreContentFragment extends Fragment {

    public interface ContentHost {
        String getShipStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_more_content, container, false);
        webView.setWebViewClient(new MoreContentWebViewClient(this));
        webView.setOnTouchListener(new MoreContentTouchListener(this));
        String url = ((ContentHost) getActivity()).getShipStatus();
        // With a null URL the WebView is returned empty, and no page is loaded.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
