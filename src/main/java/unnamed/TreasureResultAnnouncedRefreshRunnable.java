/*
 * Stops the refresh spinner of the listener's TreasureResultAnnouncedFragment.
 * TreasureResultAnnouncedRefreshListener posts it with a one-second delay after each refresh.
 */
package unnamed;

import com.galdador.harbor.yiyuanduobao.TreasureResultAnnouncedFragment;

class TreasureResultAnnouncedRefreshRunnable implements Runnable {

    final TreasureResultAnnouncedRefreshListener refreshListener;

    TreasureResultAnnouncedRefreshRunnable(TreasureResultAnnouncedRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        TreasureResultAnnouncedFragment.getRefreshLayout(refreshListener.fragment).setRefreshing(false);
    }
}
