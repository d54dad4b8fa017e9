/*
 * Bridges the home screen's swipe-to-refresh gesture to the fragment. Each pull logs an info line
 * and triggers HomeFragment's ship refresh.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.galdador.harbor.fragment.HomeFragment;

public class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        Log.i("HomeFragment", "onRefresh called from SwipeRefreshLayout");
        HomeFragment.refreshShips(fragment);
    }
}
