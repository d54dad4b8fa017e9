/*
 * On a long press of the plus control, starts repeated incrementing: sets the picker's
 * incrementing flag and posts a RepeatUpdater to the picker's repeat handler.
 * PickerIncrementTouchListener clears the flag on release.
 */
package unnamed;

import android.view.View;

import com.galdador.harbor.yiyuanduobao.HorizontalNumberPicker;

public class PickerIncrementLongClickListener implements View.OnLongClickListener {
    final HorizontalNumberPicker picker;

    public PickerIncrementLongClickListener(HorizontalNumberPicker value){
        picker=value;
    }

    @Override
    public boolean onLongClick(View v) {
        HorizontalNumberPicker.setIncrementing(picker,true);
        HorizontalNumberPicker.getRepeatHandler(picker).post(picker.new RepeatUpdater());
        // Returning false leaves the long press unconsumed, so the view may still treat the
        // release as a click.
        return false;
    }
}
