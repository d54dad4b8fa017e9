/*
 * Drives the ship detail gallery's auto-scroll loop. Each message 2 advances the pager one page,
 * then posts a runnable that schedules the next message 2 after 3000 ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.galdador.harbor.fragment.ShipDetailFirstFragment;

public class ShipDetailFirstHandler extends Handler {

    final ShipDetailFirstFragment fragment;

    public ShipDetailFirstHandler(ShipDetailFirstFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only code 2 is acted on; any other what value is ignored.
        switch (msg.what) {
            case 2:
                ShipDetailFirstFragment.getViewPager(fragment).setCurrentItem(ShipDetailFirstFragment.getViewPager(fragment).getCurrentItem() + 1);
                ShipDetailFirstFragment.getScrollHandler(fragment).post(new ShipDetailFirstAutoScrollRunnable(this));
                break;
        }
    }
}
