/*
 * Loads a list of ongoing treasure results through a background job and renders the job's result
 * event, which EventBus delivers on the main thread. onCreateView builds the views once and queues
 * the first-page request. Registering in onCreate and unregistering in onDestroy bound the window
 * in which events are handled. ReloadClickListener sets loadMode to 0 before it queues a request,
 * and onEventMainThread reads loadMode when a result arrives to decide whether to replace the
 * rows, append to them or report an error. Every adapter built here wraps the same items list, so
 * changing items and calling notifyDataSetChanged updates what is shown.
 */
package com.galdador.harbor.yiyuanduobao;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.TXBaseFragment;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import unnamed.TreasureRefreshListener;
import unnamed.TreasureResultItem;
import unnamed.TreasureResultOngoingAdapter;
import unnamed.TreasureScrollListener;

/**
 * Shows the ongoing treasure results with pull-to-refresh, scroll-to-load-more, and a reload view
 * for a failed first load. loadMode and page are package-visible so the listeners built in
 * initListeners can set them; they are public because those listeners live in unnamed.
 */
public class TreasureResultOngoingFragment extends TXBaseFragment {
    /**
     * Also used as the customized-data tag on the requests queued here and by ReloadClickListener;
     * result events carrying any other tag are ignored.
     */
    private static final String TAG = "TreasureResultOngoingFragment";

    private View rootView;

    private View footerView;
    public SwipeRefreshLayout refreshLayout;

    private ListView listView;

    private ArrayList<TreasureResultItem> items;
    public TreasureResultOngoingAdapter adapter;
    LinearLayout noNetworkView;
    private Button reloadButton;

    public int page;
    public int loadMode = 0; // 0--normal, 1--refresh, 2--load more

    /**
     * Makes the progress dialog appear on the first resume only, while the request queued in
     * onCreateView is pending.
     */
    private boolean firstResume = true;

    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the list, adapter and listeners, and stops a second
        // initial request from being queued.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_treasure_result_all, container, false);
        listView = (ListView) rootView.findViewById(R.id.treasure_result_all_list);
        noNetworkView = (LinearLayout) rootView.findViewById(R.id.no_network_view);
        reloadButton = (Button) noNetworkView.findViewById(R.id.reload_button);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.treasure_result_all_refresh_layout);

        // Inflated once with no parent and kept detached; it is added to the list and removed from
        // it depending on the result count and on "no more data" replies.
        footerView = LayoutInflater.from(getActivity()).
                inflate(R.layout.booking_ship_list_foot, null);

        items = new ArrayList<>();

        handler = new Handler();

        // Listeners are attached only after every view field they touch has been assigned.
        initListeners();

        // If instance returns null, nothing is queued and no result event follows.
        TreasureResultBuyOfOneJob job = TreasureResultBuyOfOneJob.instance("1", "10", "1", "0");
        if (job != null) {
            job.setCustomizedData(TAG);
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstResume) {
            showProgressDialog("请稍后...");
            firstResume = false;
        }
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new TreasureRefreshListener(this));
        listView.setOnScrollListener(new TreasureScrollListener(this));
        reloadButton.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * Mode 0 builds a new adapter. Modes 1 and 2 reuse it; mode 1 builds one when no mode-0 load
     * has succeeded yet.
     */
    public void onEventMainThread(TreasureResultBuyOfOneJob.TreasureResultBuyOfOneResult event) {
        // The dialog is dismissed for every result event, including events tagged for another
        // screen.
        dismissProgressDialog();

        if (event.isSuccess()) {
            // Results are filtered by tag, so another tab's request changes nothing here.
            if (TextUtils.equals(event.getCustomizedData(), TAG)) {
                // The code is compared as text, so a successful event with any code other than 200
                // takes the "no more data" branch below.
                if (TextUtils.equals(event.getCode() + "", "200")) {
                    ArrayList<TreasureResultItem> temps = (ArrayList) event.getItems();
                    switch (loadMode) {
                        case 0:
                            items.clear();
                            items.addAll(temps);
                            adapter = new TreasureResultOngoingAdapter(getActivity(), items);
                            listView.setAdapter(adapter);

                            // The footer is shown only when more than three items arrived; with 3
                            // items, for example, it is not added.
                            if (items.size() > 3) {
                                listView.addFooterView(footerView);
                            }
                            break;
                        case 1:
                            items.clear();
                            items.addAll(temps);
                            if (adapter == null) {
                                adapter = new TreasureResultOngoingAdapter(getActivity(), items);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // re-add footer view
                            if (listView.getFooterViewsCount() == 0 && items.size() > 3) {
                                listView.addFooterView(footerView);
                            }

                            refreshLayout.setRefreshing(false);
                            break;
                        case 2:
                            // The new page is appended after the existing rows; adapter must
                            // already exist, which is the case once a mode 0 or mode 1 load has
                            // succeeded.
                            items.addAll(temps);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } else {
                    // “没有更多数据”
                    listView.removeFooterView(footerView);
                    Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (event.isNetworkError() && TextUtils.equals(event.getCustomizedData(), TAG)) {
            // Only a first load falls back to the full-screen reload view; refresh and load-more
            // keep the current rows and show a toast.
            switch (loadMode) {
                case 0:
                    noNetworkView.setVisibility(LinearLayout.VISIBLE);
                    break;
                case 1:
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (event.isEmptyResult() && TextUtils.equals(event.getCustomizedData(), TAG)) {
            // An empty result always ends the refresh spinner; only load-more also drops the
            // footer and tells the user.
            refreshLayout.setRefreshing(false);
            if (loadMode == 2) {
                listView.removeFooterView(footerView);
                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here, before onCreateView queues the first request, ensures that request's
        // result is not missed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
