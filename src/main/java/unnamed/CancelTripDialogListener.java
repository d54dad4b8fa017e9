/*
 * Dialog callback on the order detail screen that cancels the trip for one named traveller.
 * Confirming queues a background delete-traveller job for the current order and that traveller,
 * then sets a result for the calling screen; cancelling does nothing.
 */
package unnamed;

import android.content.Intent;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.activity.MyTravelsOrderDetailActivity;
import com.galdador.harbor.job.network.DeleteTravellerJob;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class CancelTripDialogListener implements BaseDialogFragment.ActionListener {
    final MyTravelsOrderDetailActivity activity;
    final String travellerName;

    public CancelTripDialogListener(MyTravelsOrderDetailActivity activity, String travellerName) {
        this.activity = activity;
        this.travellerName = travellerName;
    }

    @Override
    public void onOk() {
        // 取消行程操作
        DeleteTravellerJob job = DeleteTravellerJob.instance(MyTravelsOrderDetailActivity.getOrderId(this.activity), this.travellerName);
        // instance may return null; in that case no job is queued, but the result below is still
        // set.
        if (job != null) {
            // Tags the job with this operation's name, while DeleteCompanionDialogListener gives
            // the same job type a different label.
            job.setCustomizedData("取消行程");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
        Intent intent = new Intent();
        intent.putExtra("position", MyTravelsOrderDetailActivity.getPosition(this.activity));
        // Result code 19 with the position is set only when the position is not -1. The screen is
        // not finished here, so the caller gets the result only when it later closes.
        if (MyTravelsOrderDetailActivity.getPosition(this.activity) != -1) {
            this.activity.setResult(19, intent);
        }
    }

    @Override
    public void onCancel() {

    }
}
