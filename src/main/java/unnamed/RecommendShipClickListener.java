/*
 * Opens ship detail when a recommended ship is tapped. The item is cast to ProductDetail, so the
 * adapter must hand out those objects, and its name goes to launchShipDetail.
 */
package unnamed;

import android.view.View;

import com.galdador.harbor.adapter.RecommandShipRecyclerViewAdapter;
import com.galdador.harbor.fragment.HomeFragment;

public class RecommendShipClickListener implements RecommandShipRecyclerViewAdapter.ItemClickListener {

    final HomeFragment fragment;

    public RecommendShipClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(View view, Object item) {
        ProductDetail product = (ProductDetail) item;
        fragment.launchShipDetail(product.name);
    }
}
