/*
 * Touch listener for the home fragment that returns false for every event, so each touch still
 * reaches the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.galdador.harbor.fragment.HomeFragment;

public class HomeNoOpTouchListener implements View.OnTouchListener {

    final HomeFragment fragment;

    public HomeNoOpTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
