package com.galdador.harbor.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galdador.harbor.R;

/**
 * A day's number (dark when the day can be booked) or the day's "full" mark.
 */
public class DateTextView extends TextView {

    public DateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectable(boolean selectable) {
        setTextColor(getResources().getColor(selectable ? R.color.text_six_seven : R.color.gray));
    }

    public void setFull(boolean full) {
        setText(full ? getResources().getString(R.string.date_full) : "");
    }
}
