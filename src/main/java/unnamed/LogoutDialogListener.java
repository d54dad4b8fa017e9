/*
 * Dialog callback for logging out. Confirming marks the stored user as logged out, clears nickname
 * and avatar, saves the user, hides the exit button and closes the screen with a slide-back
 * animation.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyMoreActivity;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class LogoutDialogListener implements BaseDialogFragment.ActionListener {
    final MyMoreActivity activity;
    final Button exitButton;

    public LogoutDialogListener(MyMoreActivity activity, Button exitButton) {
        this.activity = activity;
        this.exitButton = exitButton;
    }

    @Override
    public void onOk() {
        // 将登录状态置为未登录，并清空昵称和头像
        UserInfo user = DatabaseManager.getInstance().getUserDao().getUserInfo();
        user.setLogin(false);
        user.setNickname("");
        user.setUserAvatar("");
        MyMoreActivity.getManager(this.activity).saveUserInfo(user);
        // INVISIBLE keeps the button's layout space while the screen is finishing.
        this.exitButton.setVisibility(View.INVISIBLE);
        // 页面回退
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onCancel() {

    }
}
