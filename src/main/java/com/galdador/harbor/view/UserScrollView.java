/*
 * Passes each scroll-position change of the ScrollView to an optional listener, with the new
 * vertical offset in pixels.
 */
package com.galdador.harbor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener how far it is scrolled.
 */
public class UserScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScroll(int y);
    }

    public UserScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base ScrollView handles the change before the listener runs. t is the new top
        // offset; for example, scrolling 300 pixels down calls onScroll(300).
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
