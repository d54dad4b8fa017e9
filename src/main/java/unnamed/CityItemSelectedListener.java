/*
 * Selection listener for a city adapter view that recolours the selected item's text with the
 * icons colour resource.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyUserCheckCityActivity;

public class CityItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MyUserCheckCityActivity activity;

    public CityItemSelectedListener(MyUserCheckCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Assumes each item view is a TextView; any other view type makes this cast throw
        // ClassCastException.
        TextView textView = (TextView)view;
        textView.setTextColor(this.activity.getResources().getColor(R.color.icons));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
