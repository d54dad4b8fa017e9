/*
 * Edit text that drops its focus when the back key reaches it before the input method handles that
 * key.
 */
package com.galdador.harbor.yiyuanduobao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextForAdjustPan extends EditText {

    public EditTextForAdjustPan(Context context) {
        super(context);
    }

    public EditTextForAdjustPan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextForAdjustPan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The action is not checked, so both the down and up events of back clear focus; super
        // still runs, so normal key handling goes on.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
