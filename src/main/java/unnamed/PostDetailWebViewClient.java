/*
 * WebView client for PostDetailFragment. It tells the fragment when a page finishes loading, and
 * it loads every link inside the same WebView by returning true.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdador.harbor.fragment.PostDetailFragment;

public class PostDetailWebViewClient extends WebViewClient {

    final PostDetailFragment fragment;

    public PostDetailWebViewClient(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        PostDetailFragment.onWebPageLoaded(fragment);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
