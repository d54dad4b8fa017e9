package com.galdador.harbor.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One week of a month page: a tap on a day cell goes to the listener with the cell's descriptor.
 */
public class CalendarRowView extends LinearLayout implements View.OnClickListener {
    private MonthView.CellClickListener listener;

    public CalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MonthView.CellClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View cell) {
        if (listener != null && cell.getTag() instanceof MonthCellDescriptor) {
            listener.onCellClick((MonthCellDescriptor) cell.getTag());
        }
    }
}
