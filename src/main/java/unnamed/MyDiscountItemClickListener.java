/*
 * On each tap in the MyDiscountActivity list, records a click event and then toggles the expanded
 * state of the tapped row through the activity's adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.activity.MyDiscountActivity;

public class MyDiscountItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyDiscountActivity activity;

	public MyDiscountItemClickListener(MyDiscountActivity myDiscountActivity) {
		activity = myDiscountActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ClickEventTracker.trackMineCardsPackageType(activity);
		MyDiscountActivity.getAdapter(activity).toggleExpand(view, position);
	}

}
