/*
 * Re-arms the ship detail gallery's auto-scroll by scheduling message 2 on the fragment's scroll
 * handler 3000 ms out, continuing the loop that ShipDetailFirstHandler drives.
 */
package unnamed;

import com.galdador.harbor.fragment.ShipDetailFirstFragment;

class ShipDetailFirstAutoScrollRunnable implements Runnable {

    final ShipDetailFirstHandler listener;

    ShipDetailFirstAutoScrollRunnable(ShipDetailFirstHandler listener) {
        this.listener = listener;
    }

    public void run() {
        ShipDetailFirstFragment.getScrollHandler(listener.fragment).sendEmptyMessageDelayed(2, 3000);
    }
}
