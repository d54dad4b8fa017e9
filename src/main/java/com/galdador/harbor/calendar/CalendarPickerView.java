/*
 * Lists one MonthView page per month between two dates, built by an inner BaseAdapter from the
 * MonthDescriptor entries that init fills. Each time a page is bound, weeksOf rebuilds its day
 * descriptors by asking the filters about every date, so a filter or selection change shows only
 * after a rebind. A tap reaches cellClickListener, which toggles selectedDate and calls
 * notifyDataSetChanged to redraw the pages with the new flags. init must run before any page
 * appears; withSelectedDate on its result can then preselect a day.
 */
package com.galdador.harbor.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.MonthDescriptor;

/**
 * The months from a first to a last date, one page each. The filters decide which days can be
 * booked, which are full and which member levels they are for; tapping a bookable day selects it
 * (tapping it again clears it) and tells the selection listener its "yyyy-MM-dd" date.
 */
public class CalendarPickerView extends ListView {

    public interface DateSelectableFilter {
        boolean isSelectableDate(Date date);
    }

    public interface DateFullFilter {
        boolean isFullDate(Date date);
    }

    public interface MemberLevelFilter {
        boolean isDiamondDate(Date date);

        boolean isGoldDate(Date date);

        boolean isSilverDate(Date date);

        boolean isStrategyDate(Date date);

        boolean isBusinessDate(Date date);
    }

    public interface DateSelectionListener {
        void onDateSelected(String date);

        void onDateCleared(String date);
    }

    /**
     * Default-locale formatters: dayFormat makes the string passed to the selection listener, and
     * monthNameFormat makes the page titles.
     */
    private final DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final DateFormat monthNameFormat = new SimpleDateFormat("yyyy年M月");
    private final List<MonthDescriptor> months = new ArrayList<MonthDescriptor>();
    private final MonthAdapter adapter = new MonthAdapter();
    private final MonthView.CellClickListener cellClickListener = new MonthView.CellClickListener() {
        @Override
        public void onCellClick(MonthCellDescriptor cell) {
            // Taps on days the filter rejects, or on the neighbouring months' edge days, are
            // ignored with no listener call.
            if (!cell.isSelectable() || !cell.isCurrentMonth()) {
                return;
            }
            String date = dayFormat.format(cell.getDate());
            // Compared by day only, so a second tap on the selected day clears it whatever its
            // time of day.
            if (selectedDate != null && sameDay(selectedDate, cell.getDate())) {
                selectedDate = null;
                if (selectionListener != null) {
                    selectionListener.onDateCleared(date);
                }
            } else {
                selectedDate = cell.getDate();
                if (selectionListener != null) {
                    selectionListener.onDateSelected(date);
                }
            }
            // Descriptors are immutable, so the selected flag only changes when the visible pages
            // rebuild their weeks.
            adapter.notifyDataSetChanged();
        }
    };
    private DateSelectableFilter selectableFilter;
    private DateFullFilter fullFilter;
    private MemberLevelFilter memberLevelFilter;
    private DateSelectionListener selectionListener;
    /**
     * Set by init and cloned for each new MonthView, so views never share or change this instance.
     * Before init the month list is empty, so getView never reaches it while it is null.
     */
    private Calendar minCal;
    private Date selectedDate;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public void setDateSelectableFilter(DateSelectableFilter filter) {
        selectableFilter = filter;
    }

    public void setDateFullFilter(DateFullFilter filter) {
        fullFilter = filter;
    }

    public void setMemberLevelFilter(MemberLevelFilter filter) {
        memberLevelFilter = filter;
    }

    public void setPackageCallBack(DateSelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Shows the months from minDate to maxDate, nothing selected.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        minCal = Calendar.getInstance();
        minCal.setTime(minDate);
        selectedDate = null;
        months.clear();
        Calendar month = Calendar.getInstance();
        month.setTime(minDate);
        // Puts every page's date on the first of its month; adding months from the first never
        // clamps the day.
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = Calendar.getInstance();
        end.setTime(maxDate);
        // Compares year, then month, and ignores days: from the 20th of one month to the 3rd of
        // the month two later gives three pages. If maxDate lies in an earlier month than minDate,
        // no pages are added.
        while (month.get(Calendar.YEAR) < end.get(Calendar.YEAR)
                || (month.get(Calendar.YEAR) == end.get(Calendar.YEAR) && month.get(Calendar.MONTH) <= end.get(Calendar.MONTH))) {
            Date date = month.getTime();
            months.add(new MonthDescriptor(month.get(Calendar.MONTH), month.get(Calendar.YEAR), date,
                    monthNameFormat.format(date)));
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public class FluentInitializer {
        /**
         * Selects the date and shows its month.
         */
        public FluentInitializer withSelectedDate(Date date) {
            selectedDate = date;
            Calendar selected = Calendar.getInstance();
            selected.setTime(date);
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).getYear() == selected.get(Calendar.YEAR)
                        && months.get(i).getMonth() == selected.get(Calendar.MONTH)) {
                    // Scrolls the list to the matching page. A date outside the range matches no
                    // page, so the list stays put, but the date is still selected.
                    setSelection(i);
                }
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    private static boolean sameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Year plus day-of-year identifies a calendar day in the default time zone; hours and
        // minutes are ignored.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The weeks of a month, each from the first day of the week, with the neighbouring months'
     * days at the edges.
     */
    private List<List<MonthCellDescriptor>> weeksOf(MonthDescriptor month) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(month.getDate());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Moves back to the start of the week. With Sunday-first weeks (1) and the 1st on a
        // Wednesday (4) this adds -3 days and lands on the previous month's Sunday.
        cal.add(Calendar.DAY_OF_MONTH, cal.getFirstDayOfWeek() - cal.get(Calendar.DAY_OF_WEEK));
        // When weeks start after the 1st's weekday, e.g. Monday-first weeks with the 1st on a
        // Sunday, the step above moves forward to the 2nd. Going back 7 days restores a row that
        // contains the 1st.
        if (cal.get(Calendar.MONTH) == month.getMonth() && cal.get(Calendar.DAY_OF_MONTH) > 1) {
            cal.add(Calendar.DAY_OF_MONTH, -7);
        }
        Date today = new Date();
        List<List<MonthCellDescriptor>> weeks = new ArrayList<List<MonthCellDescriptor>>();
        // The first row is always added; later rows are added only while the row begins inside the
        // month, up to six, so a month spans four to six rows.
        while (weeks.size() < 6 && (weeks.isEmpty() || cal.get(Calendar.MONTH) == month.getMonth())) {
            List<MonthCellDescriptor> week = new ArrayList<MonthCellDescriptor>();
            for (int day = 0; day < 7; day++) {
                Date date = cal.getTime();
                boolean inMonth = cal.get(Calendar.MONTH) == month.getMonth();
                // The filters are asked about every date, including the neighbouring months' edge
                // days; a missing filter counts as false.
                week.add(new MonthCellDescriptor(date, cal.get(Calendar.DAY_OF_MONTH), inMonth,
                        selectableFilter != null && selectableFilter.isSelectableDate(date),
                        selectedDate != null && sameDay(selectedDate, date), sameDay(today, date),
                        fullFilter != null && fullFilter.isFullDate(date),
                        memberLevelFilter != null && memberLevelFilter.isDiamondDate(date),
                        memberLevelFilter != null && memberLevelFilter.isGoldDate(date),
                        memberLevelFilter != null && memberLevelFilter.isSilverDate(date),
                        memberLevelFilter != null && memberLevelFilter.isStrategyDate(date),
                        memberLevelFilter != null && memberLevelFilter.isBusinessDate(date)));
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            weeks.add(week);
        }
        return weeks;
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled page is rebound with freshly built weeks; a new page gets its own copy of
            // minCal.
            MonthView monthView = (MonthView) convertView;
            if (monthView == null) {
                monthView = MonthView.create(parent, LayoutInflater.from(getContext()), monthNameFormat,
                        cellClickListener, (Calendar) minCal.clone());
            }
            monthView.bind(months.get(position), weeksOf(months.get(position)));
            return monthView;
        }
    }
}
