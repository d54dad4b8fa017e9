/*
 * Attached to the name and address inputs of ThirdGoldEggFragment. After any edit it checks both
 * fields again, not just the one that changed, and sets the confirm button's enabled state and its
 * color together.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.ThirdGoldEggFragment;

/**
 * Enables the address form's confirm button once both the name and the address are filled in.
 */
public class InputTextWatcher implements TextWatcher {
    final ThirdGoldEggFragment fragment;

    public InputTextWatcher(ThirdGoldEggFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is true only for null or zero length, so a field holding only spaces
        // counts as filled.
        boolean filled = !TextUtils.isEmpty(ThirdGoldEggFragment.getNameInput(fragment).getText())
                && !TextUtils.isEmpty(ThirdGoldEggFragment.getAddressInput(fragment).getText());
        ThirdGoldEggFragment.getConfirmButton(fragment).setEnabled(filled);
        // The color follows the same flag: button_color when enabled, divider when disabled.
        ThirdGoldEggFragment.getConfirmButton(fragment).setBackgroundColor(fragment.getResources()
                .getColor(filled ? R.color.button_color : R.color.divider));
    }
}
