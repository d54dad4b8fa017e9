/*
 * Builds a row of a "-" button, a number field and a "+" button. A tap steps the value by one
 * through setValue, which clamps it, writes it to the field and tells the listener. The
 * long-press, touch and editor-action handlers are separate classes that each receive the picker;
 * the static accessors expose the two hold flags and the handler. RepeatUpdater posts itself again
 * on that handler every 100 ms while a flag is set. Call setMaxValue before setValue, because
 * clamping reads the current maximum.
 */
package com.galdador.harbor.yiyuanduobao;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.PickerDecrementLongClickListener;
import unnamed.PickerDecrementTouchListener;
import unnamed.PickerEditorActionListener;
import unnamed.PickerIncrementLongClickListener;
import unnamed.PickerIncrementTouchListener;

/**
 * "-", a number field and "+". The value stays between 1 and the maximum (0 while the maximum is
 * 0); holding a button repeats it.
 */
public class HorizontalNumberPicker extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChanged(HorizontalNumberPicker picker, int value);
    }

    /**
     * Milliseconds between repeated steps while a button is held.
     */
    private static final long repeatDelay = 100;

    public EditText editText;
    private int value;
    private int maxValue;
    /**
     * Flags that are set while "+" or "-" is held. RepeatUpdater steps only while one of them is
     * true, and clearing it ends the repeat on the next run; if both are set, incrementing wins.
     */
    private boolean incrementing;
    private boolean decrementing;
    /**
     * A Handler built with no arguments is bound to the thread that constructs the view, so
     * RepeatUpdater's setValue calls reach the views on that thread.
     */
    private final Handler repeatHandler = new Handler();
    private OnValueChangeListener listener;

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button decrement = new Button(context);
        decrement.setText("-");
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setGravity(Gravity.CENTER);
        editText.setMinEms(3);
        Button increment = new Button(context);
        increment.setText("+");
        addView(decrement);
        addView(editText);
        addView(increment);

        // For example, with value 1 and maximum 5, "-" asks for 0, which clamping raises back to
        // 1.
        decrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value - 1);
            }
        });
        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value + 1);
            }
        });
        decrement.setOnLongClickListener(new PickerDecrementLongClickListener(this));
        decrement.setOnTouchListener(new PickerDecrementTouchListener(this));
        increment.setOnLongClickListener(new PickerIncrementLongClickListener(this));
        increment.setOnTouchListener(new PickerIncrementTouchListener(this));
        editText.setOnEditorActionListener(new PickerEditorActionListener(this));
    }

    public void setListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Changing the maximum does not re-clamp the current value; the next setValue or setTextValue
     * does that.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Clamps, writes the number into the field and tells the listener.
     */
    public void setValue(int newValue) {
        // Clamps first, then writes the clamped value, not newValue, into the field and reports
        // that value.
        setTextValue(newValue);
        editText.setText(String.valueOf(value));
        // Puts the cursor after the new text.
        editText.setSelection(editText.getText().length());
        if (listener != null) {
            listener.onValueChanged(this, value);
        }
    }

    /**
     * Clamps and keeps the value typed into the field, without writing it back.
     */
    public void setTextValue(int newValue) {
        // The bounds are min(1, max) and max. With max 10, 0 becomes 1 and 12 becomes 10. With max
        // 0, any input becomes 0. A negative maximum makes both bounds equal to that maximum; for
        // example, -3 gives -3 for any input.
        value = Math.max(Math.min(newValue, maxValue), Math.min(1, maxValue));
    }

    /**
     * Static accessors over the private hold state and handler, taking the picker as an argument.
     */
    public static void setIncrementing(HorizontalNumberPicker picker, boolean incrementing) {
        picker.incrementing = incrementing;
    }

    public static void setDecrementing(HorizontalNumberPicker picker, boolean decrementing) {
        picker.decrementing = decrementing;
    }

    public static boolean isIncrementing(HorizontalNumberPicker picker) {
        return picker.incrementing;
    }

    public static boolean isDecrementing(HorizontalNumberPicker picker) {
        return picker.decrementing;
    }

    public static Handler getRepeatHandler(HorizontalNumberPicker picker) {
        return picker.repeatHandler;
    }

    /**
     * Steps the value while a button is held and posts itself again.
     */
    public class RepeatUpdater implements Runnable {
        @Override
        public void run() {
            // For example, with "+" held at 4 and maximum 5, the next run gives 5. Later runs stay
            // at 5 but still call the listener until the flag clears.
            if (incrementing) {
                setValue(value + 1);
                repeatHandler.postDelayed(this, repeatDelay);
            } else if (decrementing) {
                setValue(value - 1);
                repeatHandler.postDelayed(this, repeatDelay);
            }
        }
    }
}
