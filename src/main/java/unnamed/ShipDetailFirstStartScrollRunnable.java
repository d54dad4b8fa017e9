/*
 * Starts the gallery's auto-scroll by queueing the first message 2 on the fragment's scroll
 * handler after 3000 ms; the handler then keeps the cycle going.
 */
package unnamed;

import com.galdador.harbor.fragment.ShipDetailFirstFragment;

public class ShipDetailFirstStartScrollRunnable implements Runnable {

    final ShipDetailFirstFragment fragment;

    public ShipDetailFirstStartScrollRunnable(ShipDetailFirstFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        ShipDetailFirstFragment.getScrollHandler(fragment).sendEmptyMessageDelayed(2, 3000);
    }
}
