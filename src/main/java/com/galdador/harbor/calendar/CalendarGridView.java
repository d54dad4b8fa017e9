/*
 * Builds a fixed grid of six CalendarRowView rows, with seven inflated day cells each, in its
 * constructor. setNumRows only stores the count and asks for a new layout; the number of built
 * rows stays six.
 */
package com.galdador.harbor.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galdador.harbor.R;

/**
 * The six week rows of a month page, seven day cells each.
 */
public class CalendarGridView extends LinearLayout {
    private int numRows = 6;

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int week = 0; week < 6; week++) {
            CalendarRowView row = new CalendarRowView(context, null);
            for (int day = 0; day < 7; day++) {
                // Inflated against the row so the cell gets the row's layout params, then added
                // explicitly. The cells exist before any listener is set, so
                // CalendarRowView.setListener reaches all seven.
                row.addView(inflater.inflate(R.layout.calendar_cell, row, false));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
        requestLayout();
    }

    public int getNumRows() {
        return numRows;
    }
}
