/*
 * Hosts a CalendarPickerView and serves as its selectable, full and member-level filters.
 * onCreateView inflates the layout and calls setUpCalendar. That method creates the yyyy-MM-dd
 * formatter and a default range, wires this fragment in as every filter, and posts a
 * CalendarScrollSetupTask after 100 ms. setupDates must come after setUpCalendar, because it uses
 * dateFormat and calendarView: it stores the date lists and calls init on the picker. Each filter
 * answers by formatting the date and scanning its list for an equal string, so the lists must be
 * set before the picker asks. The static accessors let other classes read and write the paging and
 * offset fields.
 */
package com.galdador.harbor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.ChooseItineraryActivity;
import com.galdador.harbor.calendar.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.CalendarScrollSetupTask;

public class CalendarFragment extends Fragment implements CalendarPickerView.DateSelectableFilter,
        CalendarPickerView.DateFullFilter, CalendarPickerView.MemberLevelFilter {
    private CalendarPickerView calendarView;
    private View rootView;
    private boolean initialized;
    private Handler handler;
    private SimpleDateFormat dateFormat;

    /**
     * Each list holds dates as yyyy-MM-dd strings and is matched by exact string equality, so a
     * value without zero padding never matches.
     */
    private ArrayList<String> selectableDates;
    private ArrayList<String> fullDates;
    private ArrayList<String> diamondDates;
    private ArrayList<String> goldDates;
    private ArrayList<String> silverDates;
    private ArrayList<String> strategyDates;
    private ArrayList<String> businessDates;

    /**
     * These are the default range, used only when setupDates gets no start date: from now to
     * twelve months later.
     */
    private Calendar maxDate, minDate;
    /**
     * These fields are read and written only through the static accessors below.
     */
    private int startOffset, endOffset, pageIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the root of fragment_calendar are not
        // applied when it is inflated.
        rootView = inflater.inflate(R.layout.fragment_calendar, null);

        setUpCalendar();

        return rootView;
    }

    public void setUpCalendar() {
        // SimpleDateFormat uses the default locale and time zone, so dates are formatted as local
        // calendar days.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 12);
        minDate = Calendar.getInstance();
        // Adding zero months leaves minDate at the current time.
        minDate.add(Calendar.MONTH, 0);
        calendarView = (CalendarPickerView) rootView.findViewById(R.id.calendar_view);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) calendarView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Only a display of exactly 720 by 1280 pixels gets the fixed height of 560 pixels; every
        // other size keeps the height from the layout XML.
        if (screenWidth == 720 && screenHeight == 1280) {
            linearParams.height = 560;
            calendarView.setLayoutParams(linearParams);
        }
        calendarView.setDateSelectableFilter(this);
        calendarView.setDateFullFilter(this);
        calendarView.setMemberLevelFilter(this);
        // The host activity must be a ChooseItineraryActivity, or this cast throws
        // ClassCastException.
        calendarView.setPackageCallBack((ChooseItineraryActivity)getActivity());
        handler = new Handler();
        // The Handler is bound to the looper of the calling thread, and the setup task runs 100 ms
        // later on it.
        handler.postDelayed(new CalendarScrollSetupTask(this), 100L);
    }
    
    

    /**
     * Stores the lists the filters scan and starts the picker. A given start date opens a range
     * that ends twelve months after that start, and a given end date is also selected. Without a
     * start date, the default range from setUpCalendar is used.
     */
    public void setupDates(String initialStartDate, String initialEndDate,
            ArrayList<String> selectableDates, ArrayList<String> fullDates,
            ArrayList<String> diamondDates, ArrayList<String> goldDates,
            ArrayList<String> silverDates, ArrayList<String> strategyDates,
            ArrayList<String> businessDates) {
        this.selectableDates = selectableDates;
        this.fullDates = fullDates;
        this.diamondDates = diamondDates;
        this.goldDates = goldDates;
        this.silverDates = silverDates;
        this.strategyDates = strategyDates;
        this.businessDates = businessDates;
        
        // If parsing the start date fails, the stack trace is printed and tmpInitialStartDate
        // stays null. calTemp then still holds the current time with no months added, and both
        // values are passed to init below.
        if (!TextUtils.isEmpty(initialStartDate)) {
            Calendar calTemp = Calendar.getInstance();
            Date tmpInitialStartDate = null;
            try {
                tmpInitialStartDate = dateFormat.parse(initialStartDate);
                calTemp.setTime(tmpInitialStartDate);
                calTemp.add(Calendar.MONTH, 12);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If the end date fails to parse, the exception is thrown before init, so the picker
            // is not initialised on this path.
            if (!TextUtils.isEmpty(initialEndDate)) {
                try {
                    Date tmpInitialEndDate = dateFormat.parse(initialEndDate);
                    Date newMaxDate = calTemp.getTime();
                    calendarView.init(tmpInitialStartDate, newMaxDate).withSelectedDate(tmpInitialEndDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                Date newMaxDate = calTemp.getTime();
                calendarView.init(tmpInitialStartDate, newMaxDate);
            }
        } else {
            Date initialStartDateTemp = minDate.getTime(),
                    initialEndDateTemp = maxDate.getTime();
            calendarView.init(initialStartDateTemp, initialEndDateTemp);
        }
    }
    
    /**
     * Each static setter returns the value it assigned.
     */
    public static int setPageIndex(CalendarFragment fragment, int pageIndex) {
        return fragment.pageIndex = pageIndex;
    }
    
    public static CalendarPickerView getCalendarView(CalendarFragment fragment) {
        return fragment.calendarView;
    }
    
    public static int setStartOffset(CalendarFragment fragment, int startOffset) {
        return fragment.startOffset = startOffset;
    }
    
    public static int setEndOffset(CalendarFragment fragment, int endOffset) {
        return fragment.endOffset = endOffset;
    }

    public static int getPageIndex(CalendarFragment fragment) {
        return fragment.pageIndex;
    }

    public static int getStartOffset(CalendarFragment fragment) {
        return fragment.startOffset;
    }

    public static int getEndOffset(CalendarFragment fragment) {
        return fragment.endOffset;
    }

    public static boolean setInitialized(CalendarFragment fragment, boolean init) {
        return fragment.initialized = init;
    }

    public static boolean isInitialized(CalendarFragment fragment) {
        return fragment.initialized;
    }

    @Override
    public boolean isSelectableDate(Date date) {
        boolean isSelectable = false;
        // Returns true on the first string equal to the formatted date; an empty list gives false.
        // The five member-level checks below follow the same pattern on their own lists.
        for (int i = 0; i < selectableDates.size(); i++) {
            String ds = dateFormat.format(date);
            if (ds.equals(selectableDates.get(i))) {
                isSelectable = true;
                break;
            }
        }
        return isSelectable;
    }

    @Override
    public boolean isFullDate(Date date) {
        boolean isFull = false;
        for (int i = 0; i < fullDates.size(); i++) {
            String ds = dateFormat.format(date);
            if (ds.equals(fullDates.get(i))) {
                isFull = true;
                break;
            }
        }
        return isFull;
    }

    @Override
    public boolean isDiamondDate(Date date) {
        boolean isDiamond = false;
        for (int i = 0; i < diamondDates.size(); i++) {
            String ds = dateFormat.format(date);
            if (ds.equals(diamondDates.get(i))) {
                isDiamond = true;
                break;
            }
        }
        return isDiamond;
    }

    @Override
    public boolean isGoldDate(Date date) {
        boolean isGold = false;
        for (int i = 0; i < goldDates.size(); i++) {
            String ds = dateFormat.format(date);
            if (ds.equals(goldDates.get(i))) {
                isGold = true;
                break;
            }
        }
        return isGold;
    }

    @Override
    public boolean isSilverDate(Date date) {
        boolean isSilver = false;
        for (int i = 0; i < silverDates.size(); i++) {
            String ds = dateFormat.format(date);
            if (ds.equals(silverDates.get(i))) {
                isSilver = true;
                break;
            }
        }
        return isSilver;
    }

    @Override
    public boolean isStrategyDate(Date date) {
        boolean isStrategy = false;
        for (int i = 0; i < strategyDates.size(); i++) {
            String ds = dateFormat.format(date);
            if (ds.equals(strategyDates.get(i))) {
                isStrategy = true;
                break;
            }
        }
        return isStrategy;
    }

    @Override
    public boolean isBusinessDate(Date date) {
        boolean isBusiness = false;
        for (int i = 0; i < businessDates.size(); i++) {
            String ds = dateFormat.format(date);
            if (ds.equals(businessDates.get(i))) {
                isBusiness = true;
                break;
            }
        }
        return isBusiness;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
}
