/*
 * Ends a long-press increment run: when the finger lifts, it clears the incrementing flag that
 * PickerIncrementLongClickListener set.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.galdador.harbor.yiyuanduobao.HorizontalNumberPicker;

public class PickerIncrementTouchListener implements View.OnTouchListener {
    final HorizontalNumberPicker picker;

    public PickerIncrementTouchListener(HorizontalNumberPicker value){
        picker=value;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (picker.isIncrementing(picker)) {
                HorizontalNumberPicker.setIncrementing(picker,false);
            }
        }
        // Returning false lets the view keep processing the touch, so its click and long-click
        // detection still run.
        return false;
    }
}
