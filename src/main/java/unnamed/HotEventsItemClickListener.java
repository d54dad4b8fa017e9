/*
 * A JsBridge handler that the hot-events page calls from JavaScript: each call starts
 * HotEventsOrderAct from the owning activity.
 */
package unnamed;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.galdador.harbor.tuiguanghuodong.HotEventsActivity;
import com.galdador.harbor.tuiguanghuodong.HotEventsOrderAct;

/**
 * The page's "join" button: data is the event id, which opens the order screen.
 */
public class HotEventsItemClickListener implements BridgeHandler {
    final HotEventsActivity activity;

    public HotEventsItemClickListener(HotEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // The call's data string goes into the "eventId" extra unchanged, and the callback
        // function is never answered, so the page gets no reply.
        Intent intent = new Intent(this.activity, HotEventsOrderAct.class);
        intent.putExtra("eventId", data);
        this.activity.startActivity(intent);
    }
}
