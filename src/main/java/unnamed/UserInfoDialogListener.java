/*
 * Handles the user info dialog's buttons: OK closes the activity with a slide animation, and
 * cancel does nothing, leaving the activity open.
 */
package unnamed;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.UserInfoActivity;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class UserInfoDialogListener implements BaseDialogFragment.ActionListener{
    final UserInfoActivity activity;

    public UserInfoDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.finish();
        // The transition must be set right after finish to apply to this exit.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onCancel() {

    }
}
