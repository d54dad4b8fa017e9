/*
 * Settles the clash between horizontal banner swipes and vertical pull-to-refresh on the home
 * screen. While a finger moves on the banner, refresh is disabled, the parent is told not to take
 * the gesture and auto-scroll pauses. On lift or cancel, all three are restored.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.galdador.harbor.fragment.HomeFragment;

import android.util.Log;
public class HomeSwipeTouchListener implements View.OnTouchListener {

    final HomeFragment fragment;

    public HomeSwipeTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                fragment.refreshLayout.setEnabled(false);
                fragment.bannerHolder.bannerPager.requestDisallowInterceptTouchEvent(true);
                fragment.bannerHolder.bannerPager.stopAutoScroll();
                Log.e("HomeFragment", "MotionEvent.ACTION_MOVE  mSwipeRefreshLayout.setEnabled(false)");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                fragment.refreshLayout.setEnabled(true);
                fragment.bannerHolder.bannerPager.requestDisallowInterceptTouchEvent(false);
                fragment.bannerHolder.bannerPager.startAutoScroll();
                Log.e("HomeFragment", "MotionEvent.ACTION_CANCEL  mSwipeRefreshLayout.setEnabled(true)");
                break;
        }
        // Returning false leaves every event, including ACTION_DOWN, for the pager itself to
        // scroll with.
        return false;
    }
}
