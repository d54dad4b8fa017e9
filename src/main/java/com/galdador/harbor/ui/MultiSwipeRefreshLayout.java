/*
 * Decides when a swipe-to-refresh pull may start. setSwipeableChildren records child views by id,
 * and canChildScrollUp, which the SwipeRefreshLayout base consults, blocks the pull while any
 * recorded child can scroll up; until children are set, the base behaviour applies.
 */
package com.galdador.harbor.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SwipeRefreshLayout whose pull starts only when none of the given children can scroll up.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    private View[] swipeableChildren;

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call after the children are inflated: an id that is not found leaves a null slot, which
     * canChildScrollUp skips. An empty id list makes canChildScrollUp return false, so the pull is
     * always allowed.
     */
    public void setSwipeableChildren(int... ids) {
        swipeableChildren = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            swipeableChildren[i] = findViewById(ids[i]);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren == null) {
            return super.canChildScrollUp();
        }
        for (View child : swipeableChildren) {
            // isShown is false when the view or any ancestor is hidden, so a hidden list cannot
            // block the pull; canScrollVertically(-1) is true while the content is not at its top.
            if (child != null && child.isShown() && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
