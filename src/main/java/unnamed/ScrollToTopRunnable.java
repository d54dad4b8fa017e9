package unnamed;

import com.galdador.harbor.activity.ShipDetailActivity;

/**
 * Runnable that smoothly scrolls the ship detail page so the first fragment container sits near
 * the top.
 */
public class ScrollToTopRunnable implements Runnable {
    final ShipDetailActivity activity;

    public ScrollToTopRunnable(ShipDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The 5-pixel subtraction stops just above the container: a container top of 400 scrolls to
     * 395.
     */
    @Override
    public void run() {
        // 平滑滚动到第一个片段容器的位置
        ShipDetailActivity.getScrollView(this.activity).smoothScrollTo(0, ShipDetailActivity.getFirstFragmentContainer(this.activity).getTop() - 5);
    }
}
