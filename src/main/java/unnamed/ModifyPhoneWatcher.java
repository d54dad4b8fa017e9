/*
 * Gates the ModifyPhoneActivity code controls on the phone text being exactly 11 characters. The
 * code button also needs the activity's can-request flag, which ModifyPhoneVerifyListener sets to
 * true when a countdown ends.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.galdador.harbor.activity.ModifyPhoneActivity;

public class ModifyPhoneWatcher implements TextWatcher {
	
	final ModifyPhoneActivity activity;
	

	public ModifyPhoneWatcher(ModifyPhoneActivity modifyPhoneActivity) {
		this.activity = modifyPhoneActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int phoneNumLength = ModifyPhoneActivity.getPhoneEdit(activity).getText().length();
		if (phoneNumLength == 11) {
			ModifyPhoneActivity.getCodeButton(activity).setEnabled(ModifyPhoneActivity.getCanRequestCode(activity));
			ModifyPhoneActivity.getCodeEdit(activity).setEnabled(true);
		} else {
			ModifyPhoneActivity.getCodeButton(activity).setEnabled(false);
			ModifyPhoneActivity.getCodeEdit(activity).setEnabled(false);
			// Any other length, for example 10 after deleting one digit, disables both controls
			// and clears any code already typed.
			ModifyPhoneActivity.getCodeEdit(activity).setText("");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
