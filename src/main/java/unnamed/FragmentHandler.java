/*
 * Runs on the looper it was built on and updates the profile tab of one UserFragment according to
 * the message code. Both user cases end in showUser, which fills the name, the avatar, the level
 * badge and the click of the info row. The fragment's views and data are reached only through
 * UserFragment's static accessors, so the handler keeps no state of its own beyond the fragment.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.UserFragment;
import com.galdador.harbor.job.network.GetPersonalInfoJob;
import com.galdador.harbor.util.CommonUtils;

/**
 * Drives the profile tab: 11 shows the progress dialog, 12 shows the stored user after a network
 * error (obj may be null), 13 fills the user from a c301 result and shows it.
 */
public class FragmentHandler extends Handler {
    private static final int MSG_LOADING = 11;
    private static final int MSG_STORED_USER = 12;
    private static final int MSG_FETCHED_USER = 13;

    final UserFragment fragment;

    public FragmentHandler(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOADING:
                fragment.showProgressDialog("请稍后...");
                break;
            case MSG_STORED_USER:
                // A stored-user message without an object leaves the screen as it is.
                if (msg.obj != null) {
                    showUser((UserInfo) msg.obj);
                }
                break;
            case MSG_FETCHED_USER:
                // The result is turned into a UserInfo and handed to the fragment before the views
                // are filled from that same object.
                UserInfo info = UserFragment.createPersonalInfo(fragment, (GetPersonalInfoJob.PersonalInfoResult) msg.obj);
                UserFragment.setPersonalInfo(fragment, info);
                showUser(info);
                break;
            default:
                break;
        }
    }

    private void showUser(UserInfo info) {
        UserFragment.getNameView(fragment).setText(info.getNickname());
        // The avatar load gets the default avatar resource as its last argument, while the badge
        // load below gets -1 there.
        CommonUtils.loadSmallImage(fragment.getActivity(), info.getUserAvatar(), UserFragment.getIcon(fragment), R.mipmap.ic_default_avatar);
        CommonUtils.loadSmallImage(fragment.getActivity(), info.getMemberLevelIcon(), UserFragment.getBadge(fragment), -1);
        UserFragment.bindInfoClick(fragment, UserFragment.getInfoItem(fragment), info);
    }
}
