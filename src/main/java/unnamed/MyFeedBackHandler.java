/*
 * Shows the feedback submission result in MyFeedBackActivity on the handler's thread. Code 2001
 * thanks the user and closes the screen, while 2002 and 2003 show the protocol-error or
 * network-error string from resources. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyFeedBackActivity;

public class MyFeedBackHandler extends Handler {
    private static final int FEEDBACK_SUCCESS = 2001;
    private static final int FEEDBACK_PROTOCOL_ERROR = 2002;
    private static final int FEEDBACK_NETWORK_ERROR = 2003;

    final MyFeedBackActivity activity;

    public MyFeedBackHandler(MyFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FEEDBACK_SUCCESS:
                MyFeedBackActivity.showActivityToast(activity, "感谢您的意见反馈！");
                activity.finish();
                // This is called right after finish() so the slide animation applies to this
                // closing transition.
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case FEEDBACK_PROTOCOL_ERROR:
                MyFeedBackActivity.showActivityToast(activity, activity.getResources().getString(R.string.protocol_error));
                break;
            case FEEDBACK_NETWORK_ERROR:
                MyFeedBackActivity.showActivityToast(activity, activity.getResources().getString(R.string.network_error));
                break;
        }
    }

}
