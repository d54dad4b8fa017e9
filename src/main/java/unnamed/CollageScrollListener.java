/*
 * Throttles image reloading in MultiImageChooserActivity by scroll speed. Reloading is turned off
 * while the list moves at least one screenful of items per second, and turned back on, with a full
 * adapter refresh, once scrolling stops. lastPosition and lastTime record the first visible item
 * and the time of its last change.
 */
package unnamed;

import android.util.Log;
import android.widget.AbsListView;

import com.galdador.harbor.activity.MultiImageChooserActivity;

/**
 * 图片选择列表滚动监听器
 */
public class CollageScrollListener implements AbsListView.OnScrollListener {

    private int lastPosition;
    private long lastTime;
    final MultiImageChooserActivity activity;

    public CollageScrollListener(MultiImageChooserActivity MultiImageChooserActivity) {
        this.activity = MultiImageChooserActivity;

        this.lastPosition = 0;
        this.lastTime = System.currentTimeMillis();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                Log.d("Collage", "IDLE - Reload!");

                // Reloading is enabled before the refresh so that notifyDataSetChanged runs with
                // reloading allowed.
                MultiImageChooserActivity.setReloadEnabled(activity, true);
                MultiImageChooserActivity.getAdapter(activity).notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // The speed counts one item per change of the top position. For example, a change after
        // 250 ms gives 1 / 250 * 1000 = 4 items per second, and with 6 visible items reloading
        // stays enabled because 4 < 6.
        final float elapsedTime = System.currentTimeMillis() - this.lastTime;
        if (firstVisibleItem != this.lastPosition) {
            final double itemsPerSecond = 1.0f / elapsedTime * 1000f;

            this.lastPosition = firstVisibleItem;
            this.lastTime = System.currentTimeMillis();

            Log.d("Collage", "Speed: " + itemsPerSecond + " elements/second");

            final boolean enabled = itemsPerSecond < visibleItemCount;
            MultiImageChooserActivity.setReloadEnabled(activity, enabled);
        }
    }

}
