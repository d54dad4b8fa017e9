/*
 * Handles pull-to-refresh on the purchase list. It sets the activity's load type to 2 before
 * queuing a background purchase-list job, so the type is already in place when the job is queued.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureBuyOfOneJob;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneActivity;

public class MyBuyOfOneRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final MyBuyOfOneActivity activity;

    public MyBuyOfOneRefreshListener(MyBuyOfOneActivity value){
        activity=value;
    }

    @Override
    public void onRefresh() {
        MyBuyOfOneActivity.setLoadType(activity, 2);
        TreasureBuyOfOneJob job = TreasureBuyOfOneJob.instance("10", "1", "0");
        // instance may return null; in that case nothing is queued.
        if (null != job) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }
}
