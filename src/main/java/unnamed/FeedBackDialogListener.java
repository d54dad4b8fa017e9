/*
 * Dialog callbacks for MyFeedBackActivity: confirming closes the activity, and cancelling does
 * nothing.
 */
package unnamed;

import com.galdador.harbor.activity.MyFeedBackActivity;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class FeedBackDialogListener implements BaseDialogFragment.ActionListener {

    final MyFeedBackActivity activity;

    public FeedBackDialogListener(MyFeedBackActivity myFeedBackActivity) {
        this.activity = myFeedBackActivity;
    }

    @Override
    public void onOk() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }

}
