/*
 * Handler that shows a cache size in megabytes on the more-settings screen when it receives a
 * message with what 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.galdador.harbor.activity.MyMoreActivity;

public class CacheSizeHandler extends Handler {
    final MyMoreActivity activity;

    public CacheSizeHandler(MyMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Only what 0 is handled, and arg1 is shown with an M suffix: arg1 12 shows 12M, and a
        // message with arg1 unset shows 0M.
        if(msg.what == 0) {
            MyMoreActivity.getCacheNumberText(this.activity).setText(msg.arg1 + "M");
        }

    }
}
