/*
 * On a long press of the minus control, starts repeated decrementing: sets the picker's
 * decrementing flag and posts a RepeatUpdater to the picker's repeat handler.
 * PickerDecrementTouchListener clears the flag on release.
 */
package unnamed;

import android.view.View;

import com.galdador.harbor.yiyuanduobao.HorizontalNumberPicker;

public class PickerDecrementLongClickListener implements View.OnLongClickListener {
    final HorizontalNumberPicker picker;

    public PickerDecrementLongClickListener(HorizontalNumberPicker value){
        picker=value;
    }

    @Override
    public boolean onLongClick(View v) {
        HorizontalNumberPicker.setDecrementing(picker,true);
        HorizontalNumberPicker.getRepeatHandler(picker).post(picker.new RepeatUpdater());
        // Returning false leaves the long press unconsumed, so the view may still treat the
        // release as a click.
        return false;
    }
}
