/*
 * Ends a long-press decrement run: when the finger lifts, it clears the decrementing flag that
 * PickerDecrementLongClickListener set.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.galdador.harbor.yiyuanduobao.HorizontalNumberPicker;

public class PickerDecrementTouchListener implements View.OnTouchListener {
    final HorizontalNumberPicker picker;

    public PickerDecrementTouchListener(HorizontalNumberPicker value){
        picker=value;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (picker.isDecrementing(picker)) {
                HorizontalNumberPicker.setDecrementing(picker,false);
            }
        }
        // Returning false lets the view keep processing the touch, so its click and long-click
        // detection still run.
        return false;
    }
}
