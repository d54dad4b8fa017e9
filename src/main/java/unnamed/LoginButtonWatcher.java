/*
 * Keeps the LoginActivity sign-in button in step with its two inputs. The button is clickable and
 * uses the checked background only while both the phone and the code fields hold at least one
 * character.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.LoginActivity;

public class LoginButtonWatcher implements TextWatcher {

    final LoginActivity activity;

    public LoginButtonWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both lengths are read from the activity's fields rather than from s, so the result is
        // the same whichever field fired the change.
        int phoneNumLength = LoginActivity.getPhoneEdit(activity).getText().length();
        int codeLength = LoginActivity.getCodeEdit(activity).getText().length();
        if (phoneNumLength > 0 && codeLength > 0) {
            LoginActivity.getSignInButton(activity).setClickable(true);
            LoginActivity.getSignInButton(activity).setBackgroundResource(R.mipmap.bg_login_btn_checked);
        } else {
            LoginActivity.getSignInButton(activity).setClickable(false);
            LoginActivity.getSignInButton(activity).setBackgroundResource(R.mipmap.bg_login_btn);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
