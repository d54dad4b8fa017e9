/*
 * When the keyboard's Done action fires, commits the text typed into the picker's field as the
 * picker's value.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galdador.harbor.yiyuanduobao.HorizontalNumberPicker;

public class PickerEditorActionListener implements TextView.OnEditorActionListener {
    final HorizontalNumberPicker picker;

    public PickerEditorActionListener(HorizontalNumberPicker value){
        picker=value;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            String value = picker.editText.getText().toString();
            // Empty text maps to 0 instead of being parsed.
            if (!value.isEmpty()) {
                picker.setValue(Integer.parseInt(value));
            } else {
                picker.setValue(0);
            }
        }
        // Returning false leaves the action unconsumed, so TextView's default Done handling, such
        // as closing the keyboard, still runs.
        return false;
    }

}
