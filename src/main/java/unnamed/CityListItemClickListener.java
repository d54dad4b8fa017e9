/*
 * Click handler for the city list that returns the chosen city to the screen that opened the
 * picker. Position 0 is skipped, and other rows read the adapter item one lower. The city name,
 * code and province go into the result intent, and then the picker closes with a slide animation.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyUserCheckCityActivity;

public class CityListItemClickListener implements AdapterView.OnItemClickListener {
    final MyUserCheckCityActivity activity;

    public CityListItemClickListener(MyUserCheckCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 does nothing. Other positions are shifted down by one, so tapping position 3
        // reads adapter item 2.
        if (position != 0) {
            String cityName = MyUserCheckCityActivity.getCityAdapter(this.activity).getItem(position - 1).getFirst();
            String cityCode = MyUserCheckCityActivity.getCityAdapter(this.activity).getItem(position - 1).getThird();
            // 点击item后将结果通过intent返回到上个页面之中
            Intent intent = new Intent();
            intent.putExtra("cityName", cityName + "市");
            intent.putExtra("cityCode", cityCode);
            // The city name always gets the 市 suffix. If the province looked up by code equals the
            // city name, province is empty; otherwise it is that province name plus 省.
            if (TextUtils.equals(cityName, MyUserCheckCityActivity.getProvinceName(this.activity, cityCode))) {
                intent.putExtra("province", "");
            }else {
                intent.putExtra("province", MyUserCheckCityActivity.getProvinceName(this.activity, cityCode) + "省");
            }
            // Result code 9 is set before finish so the caller receives it, and the transition
            // override follows finish so it applies to this exit.
            this.activity.setResult(9, intent);
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.slide_top_in, R.anim.slide_bottom_out);
        }

    }

}
