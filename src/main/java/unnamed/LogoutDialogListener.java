package unnamed;

import android.view.View;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyMoreActivity;
import com.galdador.harbor.activity.MyMoreActivity$2;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class LogoutDialogListener implements BaseDialogFragment.ActionListener {
    final MyMoreActivity$2 owner;

    public LogoutDialogListener(MyMoreActivity$2 owner) {
        this.owner = owner;
    }

    @Override
    public void onOk() {
        // 将登录状态置为未登录，并清空昵称和头像
        UserInfo user = DatabaseManager.getInstance().getUserDao().getUserInfo();
        user.setLogin(false);
        user.setNickname("");
        user.setUserAvatar("");
        MyMoreActivity.getManager(this.owner.activity).saveUserInfo(user);
        this.owner.exitButton.setVisibility(View.INVISIBLE);
        // 页面回退
        this.owner.activity.finish();
        // Called right after finish() so this exit animation replaces the default one.
        this.owner.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onCancel() {

    }
}
