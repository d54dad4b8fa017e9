/*
 * Posted by TreasureResultAllRefreshListener one second after a refresh starts, and stops the
 * spinner on that listener's fragment.
 */
package unnamed;

import com.galdador.harbor.yiyuanduobao.TreasureResultAllFragment;

class TreasureResultAllRefreshRunnable implements Runnable {

    final TreasureResultAllRefreshListener refreshListener;

    TreasureResultAllRefreshRunnable(TreasureResultAllRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        TreasureResultAllFragment.getRefreshLayout(refreshListener.fragment).setRefreshing(false);
    }
}
