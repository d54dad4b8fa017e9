/*
 * Dialog callback on the order detail screen that removes one travelling companion. Confirming
 * queues a delete-traveller job labelled for companion deletion, removes the row at the stored
 * position from the friends adapter, lowers the friend count by one and refreshes the list;
 * cancelling does nothing.
 */
package unnamed;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.activity.MyTravelsOrderDetailActivity;
import com.galdador.harbor.job.network.DeleteTravellerJob;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class DeleteCompanionDialogListener implements BaseDialogFragment.ActionListener {
    final String travellerName;
    final int position;
    final MyTravelsOrderDetailActivity activity;

    public DeleteCompanionDialogListener(MyTravelsOrderDetailActivity activity, String travellerName, int position) {
        this.activity = activity;
        this.travellerName = travellerName;
        this.position = position;
    }

    @Override
    public void onOk() {
        // 删除同行人操作
        DeleteTravellerJob job = DeleteTravellerJob.instance(MyTravelsOrderDetailActivity.getOrderId(this.activity), this.travellerName);
        // The local list is updated even when no job is created, so the row disappears whether or
        // not a request is queued.
        if (job != null) {
            job.setCustomizedData("删除同行人");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
        // The position is fixed when the dialog is created, so it must still index the same
        // companion when the user confirms. The adapter is notified last so the redraw comes after
        // both the removal and the count change.
        MyTravelsOrderDetailActivity.getFriendsAdapter(this.activity).removeFriend(this.position);
        MyTravelsOrderDetailActivity.decreaseFriendCount(this.activity, 1);
        MyTravelsOrderDetailActivity.getFriendsAdapter(this.activity).notifyDataSetChanged();
    }

    @Override
    public void onCancel() {

    }
}
