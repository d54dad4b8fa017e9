/*
 * Handles taps on the home quick-entry grid built by HomeMenuSetupRunnable, whose eight entries
 * sit at positions 0 to 7. Position 0 switches the main activity to its second tab without any
 * login check. Guests tapping any other entry are sent to login instead. Signed-in users open trip
 * orders, VIP codes or gift codes at positions 1, 5 and 6, while positions 2, 3, 4 and 7 only show
 * the same fixed short toast text.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galdador.harbor.activity.MainActivity;
import com.galdador.harbor.activity.MyCodeGiftActivity;
import com.galdador.harbor.activity.MyCodeVIPActivity;
import com.galdador.harbor.activity.MyTravelsOrderActivity;

import com.galdador.harbor.util.CommonUtils;
class HomeMenuItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The setup runnable that created this listener; it gives access to the fragment, which
     * supplies the context and launches each activity.
     */
    final HomeMenuSetupRunnable owner;

    HomeMenuItemClickListener(HomeMenuSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the hosting activity is MainActivity; tab index 1 is its second tab.
        if (position == 0) {
            ((MainActivity) owner.fragment.getActivity()).getTabHost().setCurrentTab(1);
        } else if (CommonUtils.isGuest()) {
            CommonUtils.gotoLogin(owner.fragment.getActivity());
        } else {
            // Positions above 7 match no case and do nothing.
            switch (position) {
                case 1:
                    Intent intent = new Intent(owner.fragment.getActivity(), MyTravelsOrderActivity.class);
                    owner.fragment.startActivity(intent);
                    break;
                case 2:
                    Toast.makeText(owner.fragment.getActivity(), "建设中，敬请期待", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(owner.fragment.getActivity(), "建设中，敬请期待", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(owner.fragment.getActivity(), "建设中，敬请期待", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Intent vipIntent = new Intent(owner.fragment.getActivity(), MyCodeVIPActivity.class);
                    owner.fragment.startActivity(vipIntent);
                    break;
                case 6:
                    Intent giftIntent = new Intent(owner.fragment.getActivity(), MyCodeGiftActivity.class);
                    owner.fragment.startActivity(giftIntent);
                    break;
                case 7:
                    Toast.makeText(owner.fragment.getActivity(), "建设中，敬请期待", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
