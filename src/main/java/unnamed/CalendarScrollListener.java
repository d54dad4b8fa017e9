/*
 * Keeps the fragment's calendar list aligned to whole items. Each onScroll compares the first
 * visible item and its top offset with the pair saved on the previous call, records the scroll
 * direction in the fragment's initialized flag and saves the new pair. When the list goes idle, it
 * selects the saved page, or the page after it if the last movement went forward.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.galdador.harbor.fragment.CalendarFragment;

class CalendarScrollListener implements AbsListView.OnScrollListener {
  final CalendarScrollSetupTask owner;

  CalendarScrollListener(CalendarScrollSetupTask owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // State 0 is SCROLL_STATE_IDLE, so the snap runs only once the list stops moving.
    if (scrollState == 0) {
      if (CalendarFragment.isInitialized(this.owner.fragment)) {
        CalendarFragment.getCalendarView(this.owner.fragment).setSelection(CalendarFragment.getPageIndex(this.owner.fragment)+1);
      } else {
        CalendarFragment.getCalendarView(this.owner.fragment).setSelection(CalendarFragment.getPageIndex(this.owner.fragment));
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    View topChild = view.getChildAt(0);

    int top = topChild == null ? 0 : topChild.getTop();
    if (firstVisibleItem == CalendarFragment.getEndOffset(this.owner.fragment)) {
      // The first item is the same as last time: a larger top means a move back and a smaller one
      // a move forward, while an equal top leaves the flag as it was.
      if (top > CalendarFragment.getStartOffset(this.owner.fragment)) {
        CalendarFragment.setInitialized(this.owner.fragment, false);
      } else if (top < CalendarFragment.getStartOffset(this.owner.fragment)) {
        CalendarFragment.setInitialized(this.owner.fragment, true);
      }
    } else if (firstVisibleItem < CalendarFragment.getEndOffset(this.owner.fragment)) {
      CalendarFragment.setInitialized(this.owner.fragment, false);
    } else {
      CalendarFragment.setInitialized(this.owner.fragment, true);
    }

    CalendarFragment.setStartOffset(this.owner.fragment, top);
    CalendarFragment.setEndOffset(this.owner.fragment, firstVisibleItem);

    CalendarFragment.setPageIndex(this.owner.fragment, firstVisibleItem);
  }
}
