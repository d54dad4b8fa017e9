/*
 * Stand-in for the Umeng social SDK's WeChat callback screen (the base of the app's
 * wxapi.WXEntryActivity), under the name the app uses: WeChat never calls back here, so it closes.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class BaseWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
