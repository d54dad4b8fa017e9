/*
 * Keeps link navigation inside the about-app WebView: each URL the page tries to open is loaded
 * into the same view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdador.harbor.activity.MySettingAboutAppActivity;

public class AboutWebViewClient extends WebViewClient {
    final MySettingAboutAppActivity activity;

    public AboutWebViewClient(MySettingAboutAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
