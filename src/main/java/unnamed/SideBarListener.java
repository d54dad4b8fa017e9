/*
 * Side-index listener that jumps the city list to the first city under the tapped letter.
 */
package unnamed;

import com.galdador.harbor.activity.MyUserCheckCityActivity;
import com.galdador.harbor.view.SideBar;

public class SideBarListener implements SideBar.OnLetterSelectedListener {
    final MyUserCheckCityActivity activity;

    public SideBarListener(MyUserCheckCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        // 该字母首次出现的位置
        int position = MyUserCheckCityActivity.getCityAdapter(this.activity).getPositionForSection(letter.charAt(0));
        if (position != -1) {
            // Only the letter's first char is looked up, and -1 (no section) leaves the list where
            // it is. The +1 matches the one-row shift used when city rows are clicked.
            MyUserCheckCityActivity.getCityListView(this.activity).setSelection(position + 1);
        }
    }

}
