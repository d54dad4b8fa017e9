/*
 * Calls onLoadMore once when a scrolling list reaches its last item. It then keeps a loading flag
 * set until totalItemCount grows past the count recorded at that moment, and at that point it
 * calls onLoadComplete. resetLoading clears the flag without waiting for that growth.
 */
package unnamed;

import android.util.Log;
import android.widget.AbsListView;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private static final String TAG = "ListViewOnScrollListener";

    // 当前滚动状态
    private int scrollState;
    // 正在加载中
    private boolean loading;
    // 加载前总条目数，用于加载完成后判断总条目数是否发生变化
    private int lastTotalItemCount = 0;

    // 滚动状态改变时被调用
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            view.invalidateViews();
        }
        // The field starts at 0, which is SCROLL_STATE_IDLE. onScroll calls that come before any
        // scroll gesture therefore never start a load, even when every item fits on screen.
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount,int totalItemCount) {
        Log.e(TAG, "onScroll, firstVisibleItem: " + firstVisibleItem + " visibleItemCount: "
                + visibleItemCount + " totalItemCount: " + totalItemCount);

        // 第一个可见的item + 总的可见num = total item时，最后一个item可见
        boolean lastItemVisible = firstVisibleItem + visibleItemCount >= totalItemCount;

        // 滚动到最后一个条目且未在加载时，开始加载更多
        if (!loading && lastItemVisible && this.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The flag is set before onLoadMore, so onScroll calls that arrive during the load
            // cannot trigger it a second time.
            loading = true;

            onLoadMore(totalItemCount);

            // 记录加载loading前的条目数，
            this.lastTotalItemCount = totalItemCount;
        }

        // 总条目数增加后才停止loading
        if (loading && totalItemCount > this.lastTotalItemCount) {
            // For example, a load triggered at 20 items records 20, and the flag clears only when
            // an onScroll reports 21 or more.
            loading = false;
            this.lastTotalItemCount = totalItemCount;
            onLoadComplete();
        }
    }

    /**
     * 停止加载更多
     */
    public void resetLoading(){
        loading = false;
    }

    public abstract void onLoadMore(int totalItemCount);

    public abstract void onLoadComplete();
}
