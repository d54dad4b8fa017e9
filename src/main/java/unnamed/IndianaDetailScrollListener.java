/*
 * Drives paging on the detail list. onScroll records how many rows lie on screen up to the last
 * visible one. When scrolling settles and that count equals the adapter's item count, a loading
 * footer is added and a next-page load is posted with a 500 ms delay.
 */
package unnamed;

import android.widget.AbsListView;

import com.galdador.harbor.yiyuanduobao.IndianaDetailAct;

public class IndianaDetailScrollListener implements AbsListView.OnScrollListener{
    final IndianaDetailAct activity;
    public IndianaDetailScrollListener(IndianaDetailAct value){
        activity=value;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 10 adapter items, firstVisibleItem 4 and visibleItemCount 6 give pageIndex
        // 10, so an idle stop loads more. Non-idle scroll states never trigger a load.
        if(IndianaDetailAct.getPageIndex(activity)==IndianaDetailAct.getAdapter(activity).getCount() && scrollState== SCROLL_STATE_IDLE) {
            IndianaDetailAct.getListView(activity).addFooterView(IndianaDetailAct.getFooterView(activity));
            IndianaDetailAct.getHandler(activity).postDelayed(new ScrollLoadMoreRunnable(this), 500);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        IndianaDetailAct.setPageIndex(activity,firstVisibleItem+visibleItemCount);
    }
}
