/*
 * Builds the home screen's quick-entry grid. Each icon is paired with its label text, and the
 * eight pairs go to a new QuickEntryAdapter stored on the banner holder. The click listener
 * attached last routes taps by position.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuSetupRunnable implements Runnable {

    final HomeFragment fragment;

    public HomeMenuSetupRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        List<IntStringPair> menuItems = new ArrayList<IntStringPair>();

        // Icons and labels are parallel arrays read by the same index, so both must keep the same
        // length and order. The click listener's positions follow this order.
        int[] menuIcons = {
                R.mipmap.order_ship,
                R.mipmap.user_item_my_journey,
                R.mipmap.sea_index,
                R.mipmap.fight_boat,
                R.mipmap.update_member_ship,
                R.mipmap.user_item_my_code_vip,
                R.mipmap.user_item_my_code_gift,
                R.mipmap.my_orders
        };

        int[] menuLabels = {
                R.string.order_ship,
                R.string.user_item_my_journey,
                R.string.sea_index,
                R.string.fight_boat,
                R.string.update_member_ship,
                R.string.user_item_my_code_vip,
                R.string.user_item_my_code_gift,
                R.string.my_orders
        };

        for (int i = 0; i < menuIcons.length; i++) {
            // Labels are resolved to strings here, so getResources needs the fragment attached to
            // a context when this runs.
            IntStringPair item = new IntStringPair(menuIcons[i], fragment.getResources().getString(menuLabels[i]));
            menuItems.add(item);
        }

        fragment.bannerHolder.menuAdapter = new QuickEntryAdapter(menuItems, fragment.getActivity());
        fragment.bannerHolder.menuGrid.setSelector(new ColorDrawable(0));
        fragment.bannerHolder.menuGrid.setAdapter(fragment.bannerHolder.menuAdapter);
        fragment.bannerHolder.menuGrid.setOnItemClickListener(new HomeMenuItemClickListener(this));
    }
}
