/*
 * Implements load-more on the booking list. onScroll keeps the fragment's page index at the last
 * visible position. When scrolling stops with that index equal to the adapter count, a reserve job
 * for more rows is queued in load mode 2.
 */
package unnamed;

import android.widget.AbsListView;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.fragment.OrderShipFragment;
import com.galdador.harbor.job.network.ReserveShipJob;

public class OrderShipScrollListener implements AbsListView.OnScrollListener {

    final OrderShipFragment fragment;

    public OrderShipScrollListener(OrderShipFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Equality needs a visible row at position count, such as one extra row after 20 ships at
        // position 20. scrollState 0 is SCROLL_STATE_IDLE.
        if (OrderShipFragment.getPageIndex(fragment) == OrderShipFragment.getShipAdapter(fragment).getCount() && scrollState == 0) {
            OrderShipFragment.setLoadMode(fragment, 2);
            OrderShipFragment.setReserveJob(fragment, ReserveShipJob.instance("10", "0", OrderShipFragment.getShipAdapter(fragment).getCount() + ""));
            if (OrderShipFragment.getReserveJob(fragment) != null) {
                GlobalApplication.getInstance().getJobManager().addJobInBackground(OrderShipFragment.getReserveJob(fragment));
            }
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 5 with 4 visible rows stores 5 + 4 - 1 = 8, the last visible
        // position.
        OrderShipFragment.setPageIndex(fragment, (firstVisibleItem + visibleItemCount) - 1);
    }
}
