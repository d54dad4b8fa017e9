/*
 * Text watcher for the city search box that re-filters the city list on every edit; the before and
 * after hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.galdador.harbor.activity.MyUserCheckCityActivity;

public class CitySearchTextWatcher implements TextWatcher {
    final MyUserCheckCityActivity activity;

    public CitySearchTextWatcher(MyUserCheckCityActivity activity) {
        this.activity = activity;
    }

    // 当编辑框文字发生改变是执行的方法
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Passes the whole current text rather than the changed range, so each call filters
        // against the complete query.
        MyUserCheckCityActivity.filterCities(this.activity, s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
