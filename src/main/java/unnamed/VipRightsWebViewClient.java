/*
 * Keeps navigation inside the VIP rights WebView by loading each requested URL into the same view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdador.harbor.activity.MyVipRightsActivity;

public class VipRightsWebViewClient extends WebViewClient {
    final MyVipRightsActivity activity;

    public VipRightsWebViewClient(MyVipRightsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
