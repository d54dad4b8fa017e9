/*
 * Handles a swipe refresh on TreasureResultAnnouncedFragment. It sets load mode 1, shows a waiting
 * dialog and queues a result job with "2" as its first argument, tagged with the fragment's name.
 * A runnable on the fragment's handler stops the spinner one second later, even if instance
 * returned null and no job was queued.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;
import com.galdador.harbor.yiyuanduobao.TreasureResultAnnouncedFragment;

public class TreasureResultAnnouncedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TreasureResultAnnouncedFragment fragment;

    public TreasureResultAnnouncedRefreshListener(TreasureResultAnnouncedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        TreasureResultAnnouncedFragment.setLoadMode(fragment, 1);
        fragment.showProgressDialog("请稍后...");
        TreasureResultBuyOfOneJob job = TreasureResultBuyOfOneJob.instance("2", "10", "1", "0");
        if (job != null) {
            job.setCustomizedData("TreasureResultAnnouncedFragment");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
        TreasureResultAnnouncedFragment.getHandler(fragment).postDelayed(new TreasureResultAnnouncedRefreshRunnable(this), 1000);
    }
}
