/*
 * Shows the user's one-yuan treasure entries as a paged list with pull-to-refresh, a footer for
 * loading more, an empty view and a network-error view. onCreate registers with EventBus, then
 * initViews queues the first-page TreasureBuyOfOneJob. Each result comes back through
 * onEventMainThread, and loadType decides whether that page builds, extends or replaces the
 * adapter. The refresh, scroll and item-click listeners are built around this activity and use the
 * static accessors to read and set its private state. Tapping an item's add button opens
 * OrderActivity with that item's treasure id.
 */
package com.galdador.harbor.yiyuanduobao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureBuyOfOneJob;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.MyBuyOfOneAdapter;
import unnamed.MyBuyOfOneItemClickListener;
import unnamed.MyBuyOfOneRefreshListener;
import unnamed.MyBuyOfOneScrollListener;
import unnamed.TreasureBuyItem;
import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
/**
 * 一元夺宝
 */
public class MyBuyOfOneActivity extends ActionSheetActivity implements MyBuyOfOneAdapter.OnAddButtonClickListener {

    /**
     * List handed to the adapter when the first page is built. On a 201 result, its size decides
     * whether the empty view replaces the page layout.
     */
    private List<TreasureBuyItem> treasures;
    private ListView treasureList;
    private MyBuyOfOneAdapter adapter;
    private View footerView;
    private View netErrorView;
    private View emptyView;
    private LinearLayout pageLayout;
    private ProgressBar footProgress;
    private TextView footText;
    private List<String> selectedTags;
    private List<String> pendingTags;
    private ImageView backButton;
    private TextView selectButton;
    /**
     * Set true by a 200 result and false by a 201 result; code outside the class reads it through
     * the static hasData accessor.
     */
    private boolean hasData;
    private String treasureId;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * loadType decides how the next page result is applied. modeInit builds a new adapter,
     * modeMore appends to the current adapter, and modeRefresh replaces the current adapter's
     * items (with no adapter yet, a refresh is applied as modeInit).
     */
    final private int modeInit = 0;
    final private int modeMore = 1;
    final private int modeRefresh = 2;
    private int loadType;

    /**
     * Each static accessor reads or writes one private field of the given activity, and each
     * setter returns the value it stored.
     */
    public static int setLoadType(MyBuyOfOneActivity activity, int loadType) {
        activity.loadType = loadType;
        return loadType;
    }

    public static MyBuyOfOneAdapter getAdapter(MyBuyOfOneActivity activity) {
        return activity.adapter;
    }

    public static String setTreasureId(MyBuyOfOneActivity activity, String treasureId) {
        activity.treasureId = treasureId;
        return treasureId;
    }

    public static ProgressBar getFootProgress(MyBuyOfOneActivity activity) {
        return activity.footProgress;
    }

    public static TextView getFootText(MyBuyOfOneActivity activity) {
        return activity.footText;
    }

    public static String getTreasureId(MyBuyOfOneActivity activity) {
        return activity.treasureId;
    }

    public static boolean hasData(MyBuyOfOneActivity activity) {
        return activity.hasData;
    }

    public static ListView getTreasureList(MyBuyOfOneActivity activity) {
        return activity.treasureList;
    }

    public static View getFooterView(MyBuyOfOneActivity activity) {
        return activity.footerView;
    }

    @Override
    protected void onCreate(Bundle b) {

        super.onCreate(b);
        // Registration has to come before initViews, because initViews queues the first-page job,
        // and EventBus only delivers a result to subscribers that are registered when it is
        // posted.
        EventBus.getDefault().register(this);
        this.setContentView(R.layout.activity_my_buy_of_one);
        initViews();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBuyOfOneActivity.this, MyBuyOfOneResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        initListeners();
        initRefresh();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.my_buy_back_key);
        treasureList = (ListView) findViewById(R.id.treasure_list);
        selectButton = (TextView) findViewById(R.id.my_buy_select);
        netErrorView = findViewById(R.id.net_error_buy_of_one);
        emptyView = findViewById(R.id.null_none_treasure);
        pageLayout = (LinearLayout) findViewById(R.id.layout_page);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.my_buy_of_one_swipe);
        // This one footer instance is removed after a page is appended or when no more data
        // exists, so the view that is added to the list must be this same object.
        footerView = LayoutInflater.from(this).inflate(R.layout.booking_ship_list_foot, null, false);
        footProgress = (ProgressBar) footerView.findViewById(R.id.foot_progress);
        footText = (TextView) footerView.findViewById(R.id.foot_text);
        // The job runs in the background and its result is handled on the main thread after
        // onCreate returns, so treasures is already non-null when the 201 branch reads its size.
        loadFirstPage();
        treasures = new ArrayList<>();

    }

    private void initRefresh() {
        swipeRefresh.setOnRefreshListener(new MyBuyOfOneRefreshListener(this));
    }

    private void initListeners() {
        treasureList.setOnItemClickListener(new MyBuyOfOneItemClickListener(this));
        treasureList.setOnScrollListener(new MyBuyOfOneScrollListener(this));
    }

    //下单接口
    @Override
    public void setOnAddButtonClickListener(View view) {
        // The add button's tag must hold the treasure id as a String. OrderActivity loads the
        // item's detail with it when no parcelable detail is passed.
        treasureId = (String) view.getTag();
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("treasureId", treasureId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so results from jobs that are still running
        // are no longer delivered to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Determine whether begin load  next page
     *
     * @param adapter treasureListAdapter
     * @param listView ListView
     * @return shouldLoadMore
     */
    public boolean shouldLoadMore(MyBuyOfOneAdapter adapter, final ListView listView) {
        // A null or empty adapter returns true, so loading can begin before any page is shown.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }

        // Check whether the last or second-to-last row is visible
        int bottomPosition = adapter.getCount() - 1;
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (lastVisiblePosition >= bottomPosition - 1) {
            // Load it when the end of listView appears in the screen
            View bottomView = listView.getChildAt(Math.min(lastVisiblePosition - listView.getFirstVisiblePosition(), listView.getChildCount() - 1));
            // Returns false when no child view exists at that index.
            return bottomView != null && bottomView.getBottom() <= listView.getBottom();
        }
        return false;
    }

    /**
     * load first page
     */
    final void loadFirstPage() {

        // Resetting to modeInit makes the next 200 result build a new adapter. This applies both
        // on first start and after the reload button is pressed.
        loadType = modeInit;

        // The arguments are passed exactly as given. If instance returns null, nothing is queued,
        // no result arrives and the screen stays as it is.
        TreasureBuyOfOneJob job = TreasureBuyOfOneJob.instance("10", "0", "0");
        if (job != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    public void onEventMainThread(TreasureBuyOfOneJob.TreasureBuyOfOneResult event) {
        if (event.isSuccess()) {
            netErrorView.setVisibility(View.GONE);
            String message = null;
            // Code 200 means a page of items was returned. Code 201 means there is no more data.
            // Every code stops the spinner; any other code only does that and hides the
            // network error view.
            swipeRefresh.setRefreshing(false);
            if(event.getCode() == 200){
                hasData = true;
                emptyView.setVisibility(View.GONE);
                pageLayout.setVisibility(View.VISIBLE);
                // A refresh that arrives before any list was built is applied as the first page.
                switch (loadType == modeRefresh && adapter == null ? modeInit : loadType) {
                    case modeInit:
                        treasures = event.getItems();
                        adapter = new MyBuyOfOneAdapter(this, treasures, this);
                        treasureList.setAdapter(adapter);
                        break;
                    case modeMore:
                        adapter.appendItems(event.getItems());
                        adapter.notifyDataSetChanged();
                        // Once the appended page is shown, the loading footer is taken away.
                        treasureList.removeFooterView(footerView);
                        break;
                    case modeRefresh:
                        adapter.replaceItems(event.getItems());
                        adapter.notifyDataSetChanged();
                        break;
                }
            } else if(event.getCode() == 201){
                hasData = false;
                message = "没有更多数据";
                CommonUtils.showToast(this, message, 1000);
                treasureList.removeFooterView(footerView);
                // Only an empty list switches to the empty view; with items already shown, the
                // list stays and only the toast appears.
                if (treasures.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    pageLayout.setVisibility(View.GONE);
                }
            }

        } else if (event.isNetworkError()) {
            swipeRefresh.setRefreshing(false);
            netErrorView.setVisibility(View.VISIBLE);
            pageLayout.setVisibility(View.GONE);
            // Each network error sets a new click listener on the reload button; pressing it
            // restarts from the first page in modeInit.
            netErrorView.findViewById(R.id.reload_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFirstPage();
                }
            });
            Logger.i("net error!  &&  " + event.getCode());
        } else if (event.isProtocolError()) {
            // A protocol error only stops the spinner and logs the code; the visibility of every
            // view is left unchanged.
            swipeRefresh.setRefreshing(false);
            Logger.i("server error!  &&  " + event.getCode());
        }
    }

}
