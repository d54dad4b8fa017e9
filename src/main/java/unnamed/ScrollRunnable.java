/*
 * Runnable that smooth-scrolls a CalendarPickerView to a position fixed at construction. This lets
 * the scroll be posted and run later.
 */
package unnamed;

import com.galdador.harbor.calendar.CalendarPickerView;

public class ScrollRunnable implements Runnable {
    final CalendarPickerView calendarView;
    final int position;

    public ScrollRunnable(CalendarPickerView calendarView, int position) {
        this.calendarView = calendarView;
        this.position = position;
    }

    @Override
    public void run() {
        calendarView.smoothScrollToPosition(position);
    }
}
