/*
 * Updates the LoginActivity controls after each phone edit. The get-code button, code field and
 * clear-phone button depend on the phone text being exactly 11 characters with no countdown
 * running. The sign-in button depends on both fields being non-empty, the same rule
 * LoginButtonWatcher applies, so a change to that rule belongs in both places.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.LoginActivity;

public class LoginPhoneWatcher implements TextWatcher {

    final LoginActivity activity;

    public LoginPhoneWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int phoneNumLength = LoginActivity.getPhoneEdit(activity).getText().length();
        int codeLength = LoginActivity.getCodeEdit(activity).getText().length();
        // 手机号
        if (phoneNumLength == 11 && !LoginActivity.isCountingDown(activity)) {
            // This branch is reached only with 11 characters and no countdown. With 10 characters,
            // or an active countdown, the else branch disables the code button but leaves the code
            // field's enabled state as it was.
            LoginActivity.getCodeButton(activity).setEnabled(true);
            LoginActivity.getCodeEdit(activity).setEnabled(true);
            LoginActivity.getCodeButton(activity).setBackgroundResource(R.mipmap.btn_login_getversion_checked);
            LoginActivity.getClearPhoneButton(activity).setVisibility(View.VISIBLE);
        } else {
            LoginActivity.getCodeButton(activity).setEnabled(false);
            LoginActivity.getCodeButton(activity).setBackgroundResource(R.mipmap.btn_login_getversion);
            LoginActivity.getClearPhoneButton(activity).setVisibility(View.GONE);
            // The text colour is reset to white only here. The enabled branch keeps whatever
            // colour the button already has.
            LoginActivity.getCodeButton(activity).setTextColor(activity.getResources().getColor(R.color.white));

        }
        // 手机号+验证码
        if (phoneNumLength > 0 && codeLength > 0) {
            // The sign-in button is clickable only while both fields are non-empty, checked on
            // every phone edit regardless of the 11-character rule above.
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
