/*
 * Handles a swipe refresh on TreasureResultAllFragment. It sets load mode 1, shows a waiting
 * dialog and queues a result job tagged with the fragment's name. It also schedules the spinner to
 * stop one second later, whether or not a job was created or has finished.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;
import com.galdador.harbor.yiyuanduobao.TreasureResultAllFragment;

public class TreasureResultAllRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TreasureResultAllFragment fragment;

    public TreasureResultAllRefreshListener(TreasureResultAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        TreasureResultAllFragment.setLoadMode(fragment, 1);
        fragment.showProgressDialog("请稍后...");
        TreasureResultBuyOfOneJob job = TreasureResultBuyOfOneJob.instance("0", "10", "1", "0");
        if (job != null) {
            job.setCustomizedData("TreasureResultAllFragment");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
        TreasureResultAllFragment.getHandler(fragment).postDelayed(new TreasureResultAllRefreshRunnable(this), 1000);
    }
}
