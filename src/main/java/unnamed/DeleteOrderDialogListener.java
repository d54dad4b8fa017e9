/*
 * Answers the delete confirmation on an activity-order detail screen. Confirming records a
 * tracking event, queues a background delete job for the order, returns the list position to the
 * caller and closes the screen with a slide animation. Cancelling only records a tracking event.
 */
package unnamed;

import android.content.Intent;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.DeleteTravelJob;
import com.galdador.harbor.tuiguanghuodong.MyActivityOrderDetailActivity;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class DeleteOrderDialogListener implements BaseDialogFragment.ActionListener {
    final MyActivityOrderDetailActivity.DeleteClickListener listener;

    public DeleteOrderDialogListener(MyActivityOrderDetailActivity.DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOk() {
        MyActivityOrderDetailActivity activity = this.listener.activity;
        ClickEventTracker.trackMineJourneyDetailDeleteEnsure(activity);
        // Event orders are deleted with order type "1".
        DeleteTravelJob job = DeleteTravelJob.instance(MyActivityOrderDetailActivity.getOrderId(activity), "1");
        // If instance returns null, no job is queued, but the screen still returns its result and
        // closes as it would after a delete.
        if (job != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
        Intent intent = new Intent();
        intent.putExtra("position", MyActivityOrderDetailActivity.getPosition(activity));
        // A position of -1 sets no result, so the caller gets the default result code. Any other
        // position sends result code 19 with the position extra.
        if (MyActivityOrderDetailActivity.getPosition(activity) != -1) {
            activity.setResult(19, intent);
        }
        activity.finish();
        // overridePendingTransition comes right after finish so that it replaces the screen's exit
        // animation.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onCancel() {
        ClickEventTracker.trackMineJourneyDetailDeleteCancel(this.listener.activity);
    }
}
