/*
 * Colours a calendar day cell from three inputs: its selected state, whether it can be booked, and
 * whether it lies in the shown month. Each setter that affects the colour recomputes it at once.
 * The today flag and range state are only stored.
 */
package com.galdador.harbor.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galdador.harbor.R;

/**
 * A day cell: its background tells a selected, a selectable and an other day apart.
 */
public class CalendarCellViewChange extends LinearLayout {
    private boolean selectable;
    private boolean currentMonth;
    private boolean today;
    private MonthCellDescriptor.RangeState rangeState = MonthCellDescriptor.RangeState.NONE;

    public CalendarCellViewChange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        updateBackground();
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        updateBackground();
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public void setRangeState(MonthCellDescriptor.RangeState rangeState) {
        this.rangeState = rangeState;
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first, so isSelected already returns the new value inside updateBackground.
        super.setSelected(selected);
        updateBackground();
    }

    private void updateBackground() {
        // Selected wins over everything else. Otherwise a cell is white only when it is both
        // selectable and in the current month, so a bookable day of a neighbouring month stays
        // gray.
        if (isSelected()) {
            setBackgroundResource(R.color.accent);
        } else if (selectable && currentMonth) {
            setBackgroundResource(R.color.white);
        } else {
            setBackgroundResource(R.color.bg_color_gray);
        }
    }
}
