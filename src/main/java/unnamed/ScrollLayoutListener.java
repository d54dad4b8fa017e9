/*
 * Global-layout listener that reapplies the ship detail scroll handling with the scroll view's
 * current offset after each layout pass, until it is removed.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.galdador.harbor.activity.ShipDetailActivity;

public class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShipDetailActivity activity;

    public ScrollLayoutListener(ShipDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // 布局变化后按当前滚动位置刷新
        this.activity.onScroll(ShipDetailActivity.getScrollView(this.activity).getScrollY());
    }
}
