/*
 * Keeps link navigation inside the activity's WebView: every URL the page tries to open is loaded
 * into that WebView, and returning true tells the WebView the load is already handled.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdador.harbor.activity.WebViewH5Act;

public class H5WebViewClient extends WebViewClient{
    final WebViewH5Act activity;

    public H5WebViewClient(WebViewH5Act activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewH5Act.getWebView(activity).loadUrl(url);
        return true;
    }
}
