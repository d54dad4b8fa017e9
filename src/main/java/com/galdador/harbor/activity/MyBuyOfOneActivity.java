/*
 * Shows a paged list of treasures loaded by TreasureBuyOfOneJob, which runs on the application's
 * job manager, and takes the results back through EventBus in onEventMainThread. Three requests
 * exist: the first load (setData), a refresh from the swipe layout, and a load-more sent when the
 * list footer is tapped. Before each request, the shared field `flag` records which one it is. The
 * result handler reads `flag` to decide whether to build the adapter, append rows or replace them.
 * Scrolling to the bottom while haveMore is set shows the footer. Status 201 clears haveMore, and
 * a network error swaps the page for an error view whose reload button calls setData again.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.galdador.harbor.R;
import com.galdador.harbor.adapter.TreasureListAdapter;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.model.Treasure;
import com.galdador.harbor.job.network.TreasureBuyOfOneJob;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.yiyuanduobao.OrderActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives add-button clicks from TreasureListAdapter rows, each of which opens an order
 * screen.
 */
public class MyBuyOfOneActivity extends GaldadorBaseActivity implements TreasureListAdapter.OnAddButtonClickListener {


    private ImageView back;
    private ListView treasureList;
    private TextView buySelect;

    private TreasureListAdapter treasureListAdapter;
    private List<Treasure> treasures;
    private List<String> list;
    private List<String> newList;
    /**
     * Only one request kind is remembered. If a second request is sent before the first result
     * arrives, both results are handled as the later kind.
     */
    private int flag ;
    private View footView;
    private ProgressBar footProgress;
    private TextView footText;
    /**
     * Starts false, so no footer can be added until a status-200 result sets it.
     */
    private boolean haveMore ;//是否还有更多数据

    private final int NULL_FLAG = 0;
    private final int LOAD_FLAG = 1;
    private final int REFRESH_FLAG = 2;

    private View netErrorView;
    private LinearLayout layoutPage;
    private String treasureId;
    private SwipeRefreshLayout myBuyOfOneSwipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initView, because initView already queues the first job through
        // setData.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_buy_of_one);
        initView();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBuyOfOneActivity.this,MyBuyOfOneResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        });
        setTreasureListListener();
        setRefreshListListener();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.my_buy_back_key);
        treasureList = (ListView) findViewById(R.id.treasure_list);
        buySelect = (TextView) findViewById(R.id.my_buy_select);
        netErrorView = findViewById(R.id.net_error_buy_of_one);
        layoutPage = (LinearLayout) findViewById(R.id.layout_page);
        myBuyOfOneSwipe = (SwipeRefreshLayout) findViewById(R.id.my_buy_of_one_swipe);
        // Inflated once and reused. It is added on scroll and removed after a load-more result or
        // a 201 status.
        footView = LayoutInflater.from(this).inflate(R.layout.booking_ship_list_foot, null, false);
        footProgress = (ProgressBar) footView.findViewById(R.id.foot_progress);
        footText = (TextView) footView.findViewById(R.id.foot_text);
        setData();
        treasures = new ArrayList<Treasure>();
    }
    private void setRefreshListListener(){
        myBuyOfOneSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                flag = REFRESH_FLAG;
                // The second argument is "1" for a refresh and "0" for the other two requests. The
                // job is queued only when instance returns non-null.
                TreasureBuyOfOneJob job = TreasureBuyOfOneJob.instance("10","1","0");
                if(job!=null) {
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
                }
            }
        });
    }

    private void setTreasureListListener() {
        treasureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits right after the data rows, so its position equals getCount().
                // For example, with 10 rows a tap at position 10 is the footer and requests a page
                // with offset "10".
                if (position == treasureListAdapter.getCount()) {
                    footProgress.setVisibility(View.VISIBLE);
                    footText.setText(getResources().getString(R.string.my_buy_list_foot_load));
                    flag = LOAD_FLAG;
                    TreasureBuyOfOneJob job = TreasureBuyOfOneJob.instance("10","0",String.valueOf(treasureListAdapter.getCount()));
                    if(job!=null) {
                        GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
                    }
                }else{
                    // Any other tap opens the detail screen for that row's treasure.
                    treasureId = treasureListAdapter.getData().get(position).treasureId;
                    Intent intent = new Intent(MyBuyOfOneActivity.this,IndianaDetailAct.class);
                    intent.putExtra("treasureId",treasureId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        });
        treasureList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only once scrolling stops with the last item showing, more data expected
                // and no footer shown. It then shows the footer in its idle text and scrolls to it.
                if(view.getLastVisiblePosition()==treasureListAdapter.getCount()-1&&scrollState==SCROLL_STATE_IDLE&&haveMore&&treasureList.getFooterViewsCount()==0) {
                    // A second check: the last item must be near the end and its row's bottom must
                    // not extend past the list's bottom.
                    if(isLastItemVisible(treasureListAdapter,treasureList)) {
                        footProgress.setVisibility(View.GONE);
                        footText.setText(getResources().getString(R.string.my_buy_list_foot_text));
                        treasureList.addFooterView(footView);
                        // Position getCount() is the newly added footer.
                        treasureList.smoothScrollToPosition(treasureListAdapter.getCount());
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    @Override
    public void setOnAddButtonClickListener(View view) {
        // The tapped view's tag is read as the treasure id.
        treasureId = (String) view.getTag();
        Intent intent = new Intent(this,OrderActivity.class);
        intent.putExtra("treasureId",treasureId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }
    /**
     * Returns true when there is no adapter or no rows. Otherwise the last visible position must
     * be at least count-2. For 10 rows with positions 5 to 9 visible, childIndex is 4, capped at
     * childCount-1. The method then returns false when that child is missing or its bottom exceeds
     * the list's bottom.
     */
    protected boolean isLastItemVisible(TreasureListAdapter adapter,ListView listview) {
        boolean flag = true;
        if(adapter == null || adapter.isEmpty())
            return true;
        int lastItemPosition = adapter.getCount()-1;
        int lastVisiblePosition = listview.getLastVisiblePosition();
        if(lastVisiblePosition >= lastItemPosition-1) {
            final int childIndex = lastVisiblePosition - listview.getFirstVisiblePosition();
            final int childCount = listview.getChildCount();
            final int index = Math.min(childIndex, childCount-1);
            final View lastVisibleChild = listview.getChildAt(index);
            if (lastVisibleChild != null){
                if(lastVisibleChild.getBottom() > listview.getBottom())
                    flag = false;
            }else{
                flag = false;
            }
        }else{
            flag = false;
        }
        return flag;
    }
    private void setData() {
        // NULL_FLAG makes the result build a fresh adapter, which also lets the reload button
        // rebuild the list after a network error.
        flag = NULL_FLAG;
        TreasureBuyOfOneJob job = TreasureBuyOfOneJob.instance("10","0","0");
        if(job!=null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }
    /**
     * Status 200 applies the batch according to `flag`, and 201 means no more data. Any other
     * status on valid feedback only swaps the error view for the page and stops the spinner.
     */
    public void onEventMainThread(TreasureBuyOfOneJob.TreasureBuyOfOneResult feedback) {
        if (feedback.isValid()) {
            netErrorView.setVisibility(View.GONE);
            layoutPage.setVisibility(View.VISIBLE);
            // Any valid result ends the swipe spinner, whatever its status.
            myBuyOfOneSwipe.setRefreshing(false);
            if(feedback.getCode()==200) {
                // Lets the scroll listener offer the footer again.
                haveMore = true;
                Logger.e(feedback.getCode() + "-----" + feedback.getTreasureList().toString());
                // A refresh that arrives before any list was built is applied as the first batch.
                switch (flag == REFRESH_FLAG && treasureListAdapter == null ? NULL_FLAG : flag) {
                    case NULL_FLAG:
                        // The first batch becomes the adapter's data. Later load-more and refresh
                        // batches go through the adapter's own methods.
                        treasures = feedback.getTreasureList();
                        treasureListAdapter = new TreasureListAdapter(this, treasures,this);
                        treasureList.setAdapter(treasureListAdapter);
                        Logger.e("null");
                        break;
                    case LOAD_FLAG:
                        treasureListAdapter.addNewList(feedback.getTreasureList());
                        treasureListAdapter.notifyDataSetChanged();
                        // Removing the footer lets the scroll listener add it again, because it
                        // acts only when no footer is present.
                        treasureList.removeFooterView(footView);
                        break;
                    case REFRESH_FLAG:
                        treasureListAdapter.setRefresh(feedback.getTreasureList());
                        treasureListAdapter.notifyDataSetChanged();
                        break;
                }
            }else if(feedback.getCode()==201){
                // Clearing haveMore stops the scroll listener from adding the footer again until a
                // later status-200 result.
                haveMore = false;
                CommonUtils.showToast(this,"没有更多数据",1000);
                treasureList.removeFooterView(footView);
            }
        } else if (feedback.isNetworkError()) {
            myBuyOfOneSwipe.setRefreshing(false);
            netErrorView.setVisibility(View.VISIBLE);
            layoutPage.setVisibility(View.GONE);
            // The reload listener is set again on every network error. setData resets `flag`, so
            // the retry is handled as a first load.
            netErrorView.findViewById(R.id.reload_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setData();
                }
            });
            Logger.e("net error!  &&  " + feedback.getCode());
        } else if (feedback.isProtocolError()) {
            // A protocol error only stops the spinner and leaves the page and error views as they
            // are.
            myBuyOfOneSwipe.setRefreshing(false);
            Logger.e("server error!  &&  " + feedback.getCode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
