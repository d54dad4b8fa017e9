/*
 * Pauses the gallery's auto-scroll while the user touches it. Down and move remove any pending
 * message 2 and clear the scrolling flag. Lifting the finger schedules message 2 again after 3000
 * ms and sets the flag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.galdador.harbor.fragment.ShipDetailFirstFragment;

public class ShipDetailFirstTouchListener implements View.OnTouchListener {

    final ShipDetailFirstFragment fragment;

    public ShipDetailFirstTouchListener(ShipDetailFirstFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                ShipDetailFirstFragment.getScrollHandler(fragment).sendEmptyMessageDelayed(2, 3000);
                ShipDetailFirstFragment.setAutoScrolling(fragment, true);
                break;
            case MotionEvent.ACTION_DOWN:
                ShipDetailFirstFragment.getScrollHandler(fragment).removeMessages(2);
                ShipDetailFirstFragment.setAutoScrolling(fragment, false);
                break;
            case MotionEvent.ACTION_MOVE:
                ShipDetailFirstFragment.getScrollHandler(fragment).removeMessages(2);
                ShipDetailFirstFragment.setAutoScrolling(fragment, false);
                break;
        }
        // Returning false lets the pager still receive the touch and swipe.
        return false;
    }
}
