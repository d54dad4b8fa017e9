/*
 * Holds one calendar day as computed when its month page is bound: its date, its day number,
 * whether it belongs to the shown month, its selection, the today flag, the full flag and five
 * member-level flags. Every field is final, so any change means building new descriptors, which
 * CalendarPickerView does each time it binds a page. CalendarRowView passes one to its listener
 * when the cell carrying it as a tag is tapped.
 */
package com.galdador.harbor.calendar;

import java.util.Date;

/**
 * One day cell of a month page: its date and day number, whether it belongs to the shown month,
 * and the states the filters gave it.
 */
public class MonthCellDescriptor {
    public enum RangeState {
        NONE, FIRST, MIDDLE, LAST
    }

    private final Date date;
    /**
     * The day-of-month number from the date, so the neighbouring months' edge days show their own
     * numbers.
     */
    private final int value;
    private final boolean currentMonth;
    private final boolean selectable;
    private final boolean today;
    private final boolean full;
    private final boolean diamondLevel;
    private final boolean goldLevel;
    private final boolean silverLevel;
    private final boolean strategyLevel;
    private final boolean businessLevel;
    private final boolean selected;
    /**
     * NONE for every cell; no constructor argument sets it.
     */
    private final RangeState rangeState = RangeState.NONE;

    /**
     * Package-private, so only calendar-package code builds these. The argument order puts
     * selected right after selectable and before today, unlike the field order above, so the
     * booleans must be passed in this order.
     */
    MonthCellDescriptor(Date date, int value, boolean currentMonth, boolean selectable, boolean selected,
                        boolean today, boolean full, boolean diamondLevel, boolean goldLevel,
                        boolean silverLevel, boolean strategyLevel, boolean businessLevel) {
        this.date = date;
        this.value = value;
        this.currentMonth = currentMonth;
        this.selectable = selectable;
        this.selected = selected;
        this.today = today;
        this.full = full;
        this.diamondLevel = diamondLevel;
        this.goldLevel = goldLevel;
        this.silverLevel = silverLevel;
        this.strategyLevel = strategyLevel;
        this.businessLevel = businessLevel;
    }

    public Date getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isFull() {
        return full;
    }

    public boolean isDiamondLevel() {
        return diamondLevel;
    }

    public boolean isGoldLevel() {
        return goldLevel;
    }

    public boolean isSilverLevel() {
        return silverLevel;
    }

    public boolean isStrategyLevel() {
        return strategyLevel;
    }

    public boolean isBusinessLevel() {
        return businessLevel;
    }

    public RangeState getRangeState() {
        return rangeState;
    }
}
