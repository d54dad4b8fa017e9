/*
 * Keeps link navigation inside the same WebView. Every requested URL is loaded into it and true is
 * returned, so the system does not hand the link elsewhere.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdador.harbor.fragment.MoreContentFragment;

public class MoreContentWebViewClient extends WebViewClient {

    final MoreContentFragment fragment;

    public MoreContentWebViewClient(MoreContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
