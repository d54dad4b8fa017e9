/*
 * Runnable that installs a CalendarScrollListener on the fragment's calendar view; the listener
 * reaches the fragment through this task's fragment field.
 */
package unnamed;

import com.galdador.harbor.fragment.CalendarFragment;

public class CalendarScrollSetupTask implements Runnable {

  final CalendarFragment fragment;
  
  public CalendarScrollSetupTask(CalendarFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run() {
    CalendarFragment.getCalendarView(fragment).setOnScrollListener(new CalendarScrollListener(this));
  }
}
