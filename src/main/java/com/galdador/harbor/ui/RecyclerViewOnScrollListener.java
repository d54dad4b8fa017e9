package com.galdador.harbor.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Paging for a RecyclerView with a LinearLayoutManager: asks for more once the last item shows
 * during a scroll, and again only after the list has grown or resetLoading has run.
 */
public abstract class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean isLoadingMore;
    private int previousTotal = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        onScrolled(recyclerView.computeVerticalScrollOffset());
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        boolean loadMore = layoutManager.findLastVisibleItemPosition() >= totalItemCount - 1;
        if (!isLoadingMore && loadMore && dy > 0) {
            isLoadingMore = true;
            previousTotal = totalItemCount;
            onLoadMore();
        }
        if (isLoadingMore && totalItemCount > previousTotal) {
            isLoadingMore = false;
            previousTotal = totalItemCount;
        }
    }

    public void resetLoading() {
        isLoadingMore = false;
    }

    public abstract void onLoadMore();

    public abstract void onScrollIdle();

    /**
     * @param totalDy how far the list is scrolled from its top, in pixels
     */
    public abstract void onScrolled(int totalDy);
}
