/*
 * Dialog callback on the trips list that deletes the order at a stored position. Confirming queues
 * a delete-travel job with that order's ID and type, then removes the order from the list and
 * refreshes the adapter.
 */
package unnamed;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.activity.MyTravelsOrderActivity;
import com.galdador.harbor.job.network.DeleteTravelJob;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class DeleteTravelDialogListener implements BaseDialogFragment.ActionListener {
    final int position;
    final MyTravelsOrderActivity activity;

    public DeleteTravelDialogListener(MyTravelsOrderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onOk() {
        // 确认则删除行程
        DeleteTravelJob job = DeleteTravelJob.instance(MyTravelsOrderActivity.getOrders(this.activity).get(this.position).orderID, MyTravelsOrderActivity.getOrders(this.activity).get(this.position).orderType);
        if (job != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }

        // The removal happens whether or not a job was created, and the stored position must still
        // be a valid index into the orders list.
        MyTravelsOrderActivity.getOrders(this.activity).remove(this.position);
        MyTravelsOrderActivity.getAdapter(this.activity).notifyDataSetChanged();
    }

    @Override
    public void onCancel() {

    }
}
