/*
 * WebView client for PostDetailFragment2. It tells the fragment when a page finishes loading, and
 * it loads every link inside the same WebView by returning true.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdador.harbor.fragment.PostDetailFragment2;

public class PostDetail2WebViewClient extends WebViewClient {

    final PostDetailFragment2 fragment;

    public PostDetail2WebViewClient(PostDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        PostDetailFragment2.onWebPageLoaded(fragment);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
