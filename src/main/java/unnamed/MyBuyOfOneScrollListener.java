package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.galdador.harbor.R;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneActivity;

public class MyBuyOfOneScrollListener implements AbsListView.OnScrollListener {

    final MyBuyOfOneActivity activity;

    public MyBuyOfOneScrollListener(MyBuyOfOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer is only added when scrolling has stopped with the last data row visible, and
        // only while the activity reports both data and more to load and no footer is shown.
        if (view.getLastVisiblePosition() == MyBuyOfOneActivity.getAdapter(activity).getCount() - 1 && scrollState ==
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE && MyBuyOfOneActivity.hasData(activity) && MyBuyOfOneActivity.getTreasureList(activity).getFooterViewsCount() == 0 && activity.shouldLoadMore(MyBuyOfOneActivity.getAdapter(activity), MyBuyOfOneActivity.getTreasureList(activity))) {
            MyBuyOfOneActivity.getFootProgress(activity).setVisibility(View.GONE);
            MyBuyOfOneActivity.getFootText(activity).setText(activity.getResources().getString(R.string.my_buy_list_foot_text));
            MyBuyOfOneActivity.getTreasureList(activity).addFooterView(MyBuyOfOneActivity.getFooterView(activity));
            // This scrolls to position count, the footer row, which the item click listener treats
            // as "load more".
            MyBuyOfOneActivity.getTreasureList(activity).smoothScrollToPosition(MyBuyOfOneActivity.getAdapter(activity).getCount());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
