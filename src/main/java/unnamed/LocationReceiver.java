/*
 * Location callback for the city picker. It writes the located city name into the picker's
 * locate-city text, or a failure text when no city name came back.
 */
package unnamed;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.galdador.harbor.activity.MyUserCheckCityActivity;

// 位置监听类
public class LocationReceiver implements BDLocationListener {
    final MyUserCheckCityActivity activity;

    public LocationReceiver(MyUserCheckCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            // Null locations and type 167 are ignored, leaving the text as it was. Any other type
            // updates it with the city or the failure text.
            if (location.getLocType() != 167) {
                // 获取成功之后更新控件
                String personalcity = location.getCity();
                if (!TextUtils.isEmpty(personalcity)) {
                    MyUserCheckCityActivity.setLocateCityText(this.activity, personalcity);
                } else {
                    MyUserCheckCityActivity.setLocateCityText(this.activity, "定位失败");
                }
            }
        }
    }
}
