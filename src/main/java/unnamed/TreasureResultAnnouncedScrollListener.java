/*
 * Pages the announced-results list of TreasureResultAnnouncedFragment. Each scroll records the
 * index of the last visible row. When the list comes to rest with that index equal to the
 * adapter's count, it sets load mode 2, shows a progress dialog and queues a background job for
 * the rows after those already loaded.
 */
package unnamed;

import android.widget.AbsListView;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;
import com.galdador.harbor.yiyuanduobao.TreasureResultAnnouncedFragment;

public class TreasureResultAnnouncedScrollListener implements AbsListView.OnScrollListener {

    final TreasureResultAnnouncedFragment fragment;

    public TreasureResultAnnouncedScrollListener(TreasureResultAnnouncedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Holds only once the row one past the last item is visible: with 20 items and rows 15 to
        // 20 shown, 15 + 6 - 1 = 20.
        if (TreasureResultAnnouncedFragment.getPageIndex(fragment) == TreasureResultAnnouncedFragment.getAdapter(fragment).getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            TreasureResultAnnouncedFragment.setLoadMode(fragment, 2);
            fragment.showProgressDialog("请稍后...");
            TreasureResultBuyOfOneJob job = TreasureResultBuyOfOneJob.instance("2", "10", "0", String.valueOf(TreasureResultAnnouncedFragment.getAdapter(fragment).getCount()));
            if (job != null) {
                job.setCustomizedData("TreasureResultAnnouncedFragment");
                GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible row, compared with the count when scrolling stops.
        TreasureResultAnnouncedFragment.setPageIndex(fragment, firstVisibleItem + visibleItemCount - 1);
    }
}
