/*
 * A pull-to-refresh listener for the ongoing treasure list. Each pull shows a progress dialog and
 * queues a TreasureResultBuyOfOneJob with fixed arguments in the application's job manager.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;
import com.galdador.harbor.yiyuanduobao.TreasureResultOngoingFragment;

public class TreasureRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TreasureResultOngoingFragment fragment;

    public TreasureRefreshListener(TreasureResultOngoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Load mode 1 marks a refresh; the fragment stops the spinner when the result arrives.
        fragment.loadMode = 1;
        fragment.showProgressDialog("请稍后...");
        // The last argument "0" fills the slot where the list's scroll loader passes the count of
        // rows already loaded.
        TreasureResultBuyOfOneJob job = TreasureResultBuyOfOneJob.instance("1", "10", "1", "0");
        // When instance returns null, no job is queued.
        if (job != null) {
            // The job carries the fragment's name as its custom data, the same tag that the
            // ongoing list's scroll loader sets.
            job.setCustomizedData("TreasureResultOngoingFragment");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }
}
