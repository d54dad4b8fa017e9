package unnamed;

import android.widget.AbsListView;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;
import com.galdador.harbor.yiyuanduobao.TreasureResultOngoingFragment;

public class TreasureScrollListener implements AbsListView.OnScrollListener {

    final TreasureResultOngoingFragment fragment;

    public TreasureScrollListener(TreasureResultOngoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page once the footer (one row past the last item) is on screen and the
        // list is idle; the offset is the rows already loaded.
        if (fragment.adapter != null && fragment.page == fragment.adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.loadMode = 2;
            fragment.showProgressDialog("请稍后...");
            TreasureResultBuyOfOneJob job = TreasureResultBuyOfOneJob.instance("1", "10", "0", String.valueOf(fragment.adapter.getCount()));
            if (job != null) {
                job.setCustomizedData("TreasureResultOngoingFragment");
                GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.page = firstVisibleItem + visibleItemCount - 1;
    }
}
