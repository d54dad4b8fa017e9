/*
 * Applies a batch of recommended ships to the home adapter. An empty batch shows a no-more toast
 * and the feedback footer; otherwise the ships are appended.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.HomeFragment;

import java.util.ArrayList;

import com.galdador.harbor.util.CommonUtils;
public class RecommendShipListRunnable implements Runnable {

    final HomeFragment fragment;

    final ArrayList shipList;

    public RecommendShipListRunnable(HomeFragment fragment, ArrayList shipList) {
        this.fragment = fragment;
        this.shipList = shipList;
    }

    public void run() {
        // shipList must not be null here, since size is read without a check.
        if (shipList.size() == 0) {
            CommonUtils.showToast(fragment.getActivity(), R.string.no_more_recommand_ship, Toast.LENGTH_SHORT);
            fragment.shipAdapter.showFeedbackFooter();
        } else {
            Log.e("HomeFragment", "recommandShipRecyclerViewAdapter: " + fragment.shipAdapter);
            fragment.shipAdapter.addData(shipList);
        }
    }
}
