/*
 * Updates the home banner area's ship strip with a loaded list. A non-empty list shows the header
 * and divider and binds the ships to itemsView.
 */
package unnamed;

import android.view.View;

import com.galdador.harbor.fragment.HomeFragment;

import java.util.ArrayList;

public class HomeShipListUpdateRunnable implements Runnable {

    final HomeFragment fragment;

    final ArrayList shipList;

    public HomeShipListUpdateRunnable(HomeFragment fragment, ArrayList shipList) {
        this.fragment = fragment;
        this.shipList = shipList;
    }

    public void run() {
        // A null or empty list hides header and divider and rebinds itemsView with no ships.
        if (shipList != null && shipList.size() != 0) {
            fragment.bannerHolder.headerView.setVisibility(View.VISIBLE);
            fragment.bannerHolder.dividerView.setVisibility(View.VISIBLE);
            // Returning here keeps the empty-list branch below from hiding the section again.
            fragment.bannerHolder.itemsView.bind(shipList);
            return;
        }
        fragment.bannerHolder.headerView.setVisibility(View.GONE);
        fragment.bannerHolder.dividerView.setVisibility(View.GONE);
        fragment.bannerHolder.itemsView.bind(new ArrayList());
    }
}
