/*
 * Abstract scroll listener that asks for more data when the user scrolls to the end of the list.
 * onLoadMore fires once per request. The request counts as finished when the list's total item
 * count grows beyond the count recorded at the request, and then onLoadMoreComplete is called.
 * resetLoadMore clears a pending request that will never add items.
 */
package com.galdador.harbor.ui;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public abstract class ListViewOnScrollListener implements OnScrollListener {
	private static final String TAG = "ListViewOnScrollListener";
	
	private boolean isLoadingMore;
	private int previousTotal = 0;
	private int currentScrollState;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// 当停止滚动时：
			view.invalidateViews(); // 刷新可见的列表项
		}
		currentScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.e(TAG, "onScroll, firstVisibleItem: " + firstVisibleItem + " visibleItemCount: "
				+ visibleItemCount + " totalItemCount: " + totalItemCount);
		// For example, first 10 plus 5 visible against 15 total gives 15 >= 15, so the end is in
		// view.
		boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);
		if (!isLoadingMore && loadMore
				&& currentScrollState != SCROLL_STATE_IDLE) {
			isLoadingMore = true;
			onLoadMore(totalItemCount);
			previousTotal = totalItemCount;
		}
		// After a request made at 15 items, the flag stays set until a later onScroll sees, say,
		// 25 items; then 25 becomes the new baseline.
		if (isLoadingMore && totalItemCount > previousTotal) {
			isLoadingMore = false;
			previousTotal = totalItemCount;
			onLoadMoreComplete();
		}
	}

	public void resetLoadMore() {
		isLoadingMore = false;
	}

	protected abstract void onLoadMore(int totalItemCount);

	public abstract void onLoadMoreComplete();
}
