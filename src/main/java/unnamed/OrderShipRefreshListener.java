/*
 * Handles pull-to-refresh on the booking list. It sets load mode 1, builds a reserve job with
 * arguments 5, 1 and 0, queues it in the background job manager, and stops the spinner one second
 * later whatever the job does.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.fragment.OrderShipFragment;
import com.galdador.harbor.job.network.ReserveShipJob;

public class OrderShipRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OrderShipFragment fragment;

    public OrderShipRefreshListener(OrderShipFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        OrderShipFragment.setLoadMode(fragment, 1);
        OrderShipFragment.setReserveJob(fragment, ReserveShipJob.instance("5", "1", "0"));
        // The job is read back through the fragment and queued only when instance returned
        // non-null.
        if (OrderShipFragment.getReserveJob(fragment) != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(OrderShipFragment.getReserveJob(fragment));
        }
        OrderShipFragment.getHandler(fragment).postDelayed(new OrderShipStopRefreshRunnable(this), 1000);
    }
}
