/*
 * Applies a freshly loaded ship list to the home list adapter, first ending the pull-to-refresh
 * state when the fragment's load type is refreshing.
 */
package unnamed;

import com.galdador.harbor.fragment.HomeFragment;

import java.util.ArrayList;

public class HomeDataRefreshRunnable implements Runnable {

    final HomeFragment fragment;

    final ArrayList shipList;

    public HomeDataRefreshRunnable(HomeFragment fragment, ArrayList shipList) {
        this.fragment = fragment;
        this.shipList = shipList;
    }

    public void run() {
        // Only a refresh load needs the spinner stopped, the footer reset and the scroll listener
        // re-armed; other loads just replace the data.
        if (HomeFragment.LOAD_DATA_TYPE.REFRESHING == HomeFragment.getLoadType(fragment)) {
            fragment.refreshLayout.setRefreshing(false);
            fragment.shipAdapter.showLoadMoreFooter();
            fragment.shipAdapter.finishLoadMore();
            HomeFragment.getScrollListener(fragment).resetLoading();
        }
        fragment.shipAdapter.setData(shipList);
    }
}
