/*
 * Opens a ship from the booking list. Each tap is tracked, then the ship's name is used as its ID.
 * The tap goes either to the detail page or to a promotional image story first.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.activity.ShipDetailActivity;
import com.galdador.harbor.activity.ShipPropagandaActivity;
import com.galdador.harbor.fragment.OrderShipFragment;

public class OrderShipItemClickListener implements AdapterView.OnItemClickListener {

    final OrderShipFragment fragment;

    /**
     * Consulted with the ship ID; a true answer from containsShip sends the tap straight to the
     * detail page.
     */
    final ShipHistoryDao adapterHolder;

    public OrderShipItemClickListener(OrderShipFragment fragment, ShipHistoryDao adapterHolder) {
        this.fragment = fragment;
        this.adapterHolder = adapterHolder;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickEventTracker.trackBoatClick(fragment.getActivity());
        String shipId = OrderShipFragment.getShipAdapter(fragment).getShip(position).name;
        // The story screen opens only for a ship that is not contained and has at least one image
        // URL; a null or empty image list goes to the detail page.
        if (adapterHolder.containsShip(shipId) ||
                OrderShipFragment.getShipAdapter(fragment).getShip(position).imageUrls == null ||
                OrderShipFragment.getShipAdapter(fragment).getShip(position).imageUrls.size() == 0) {
            Intent intent = new Intent(fragment.getActivity(), ShipDetailActivity.class);
            intent.putExtra("shipID", shipId);
            fragment.startActivity(intent);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ShipPropagandaActivity.class);
        intent.putStringArrayListExtra("storyImage", OrderShipFragment.getShipAdapter(fragment).getShip(position).imageUrls);
        intent.putExtra("shipID", shipId);
        fragment.startActivity(intent);
    }
}
