/*
 * Opens an activity's detail page from the ship detail list. The tap is tracked, and the tapped
 * position, the fragment's ship ID and that activity item's ID are passed as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.activity.ActivityDetailActivity;
import com.galdador.harbor.fragment.ShipDetailFirstFragment;

public class ShipDetailItemClickListener implements AdapterView.OnItemClickListener {

    final ShipDetailFirstFragment fragment;

    public ShipDetailItemClickListener(ShipDetailFirstFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickEventTracker.trackBoatDetailItems(fragment.getActivity());
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("shipID", ShipDetailFirstFragment.getShipId(fragment));
        // The list position indexes the fragment's activity items directly, so the rows and that
        // list must stay in the same order, and each entry must be an ActivityItem.
        intent.putExtra("shipActivityId", ((ActivityItem) ShipDetailFirstFragment.getActivityItems(fragment).get(position)).activityId);
        intent.setClass(fragment.getActivity(), ActivityDetailActivity.class);
        fragment.startActivity(intent);
    }
}
