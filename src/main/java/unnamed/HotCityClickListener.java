/*
 * Click handler for the hot-city grid that returns the tapped city to the picker's caller. The
 * name comes from the tapped TextView, and the code comes from the hot_code array at the same
 * position. Name, code and province go into the result, and then the picker closes with a slide
 * animation.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyUserCheckCityActivity;

public class HotCityClickListener implements AdapterView.OnItemClickListener {
    final MyUserCheckCityActivity activity;

    public HotCityClickListener(MyUserCheckCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView cityText = (TextView) view;
        // hot_code must list codes in the same order as the displayed hot cities and have more
        // entries than the tapped position, or the array index throws.
        String cityCode = this.activity.getResources().getStringArray(R.array.hot_code)[position];
        // 点击item后将结果通过intent返回到上个页面之中
        Intent intent = new Intent();
        intent.putExtra("cityName", cityText.getText() + "市");
        intent.putExtra("cityCode", cityCode);
        // Province is empty when it matches the displayed city name, otherwise it is the province
        // name plus 省. TextUtils.equals compares CharSequence contents, so the TextView text needs
        // no toString.
        if (TextUtils.equals(cityText.getText(), MyUserCheckCityActivity.getProvinceName(this.activity, cityCode))) {
            intent.putExtra("province", "");
        } else {
            intent.putExtra("province", MyUserCheckCityActivity.getProvinceName(this.activity, cityCode) + "省");
        }
        this.activity.setResult(9, intent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_top_in, R.anim.slide_bottom_out);
    }

}
