/*
 * Posted one second after a pull-to-refresh by OrderShipRefreshListener; it hides the booking
 * list's refresh spinner through the listener's fragment.
 */
package unnamed;

import com.galdador.harbor.fragment.OrderShipFragment;

class OrderShipStopRefreshRunnable implements Runnable {

    final OrderShipRefreshListener listener;

    OrderShipStopRefreshRunnable(OrderShipRefreshListener listener) {
        this.listener = listener;
    }

    public void run() {
        OrderShipFragment.getRefreshLayout(listener.fragment).setRefreshing(false);
    }
}
