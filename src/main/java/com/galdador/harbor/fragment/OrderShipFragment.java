/*
 * Shows a pull-to-refresh list of ships for booking, fed by ReserveShipJob results delivered over
 * EventBus. initViews queues the first job, and the static accessors let package classes such as
 * ReloadClickListener reset loadMode and queue another job. onEventMainThread then routes each
 * successful result by loadMode: 0 builds a new adapter, 1 replaces the rows and stops the refresh
 * spinner, 2 appends rows. The root view is inflated once and reused, and the fragment stays on
 * the bus from onCreate until onDestroy.
 */
package com.galdador.harbor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.ReserveShipJob;
import com.galdador.harbor.map.LocationActivity;

import java.util.ArrayList;

import unnamed.DatabaseManager;
import de.greenrobot.event.EventBus;
import com.orhanobut.logger.Logger;
import unnamed.OrderShipItemClickListener;
import unnamed.OrderShipRefreshListener;
import unnamed.OrderShipScrollListener;
import unnamed.ProductItem;
import unnamed.ShipHistoryDao;
import unnamed.ShipListAdapter;

public class OrderShipFragment extends Fragment implements ShipListAdapter.OnShipSelectedListener {
    private LayoutInflater inflater;

    /**
     * Package-visible so ReloadClickListener can hide it before retrying.
     */
    LinearLayout noNetworkView;
    private Button reloadButton;

    private SwipeRefreshLayout refreshLayout;
    private TextView titleText;
    private View footerView;
    /**
     * Package-visible so BookingTitleClickListener can scroll it to the top.
     */
    ListView shipListView;

    private ReserveShipJob reserveJob;

    private ShipListAdapter shipAdapter;
    /**
     * Replaced by each successful result, so it holds the most recently received page; the mode
     * decides how the adapter takes it.
     */
    private ArrayList<ProductItem> ships;


    /**
     * Plain main-thread handler created in initViews and handed to package classes through
     * getHandler.
     */
    private Handler handler;

    private View rootView;
    private int pageIndex;
    private int loadMode = 0; // 0代表初始数据，1代表刷新数据，2代表加载更多数据

    /**
     * The static setters return the value they store, so callers can assign and use it in one
     * expression.
     */
    public static int setLoadMode(OrderShipFragment fragment, int loadMode) {
        fragment.loadMode = loadMode;
        return loadMode;
    }

    public static ReserveShipJob getReserveJob(OrderShipFragment fragment) {
        return fragment.reserveJob;
    }

    public static ReserveShipJob setReserveJob(OrderShipFragment fragment, ReserveShipJob reserveJob) {
        fragment.reserveJob = reserveJob;
        return reserveJob;
    }

    public static int setPageIndex(OrderShipFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
        return pageIndex;
    }

    public static SwipeRefreshLayout getRefreshLayout(OrderShipFragment fragment) {
        return fragment.refreshLayout;
    }

    public static Handler getHandler(OrderShipFragment fragment) {
        return fragment.handler;
    }

    public static int getPageIndex(OrderShipFragment fragment) {
        return fragment.pageIndex;
    }

    public static ShipListAdapter getShipAdapter(OrderShipFragment fragment) {
        return fragment.shipAdapter;
    }

    public static Fragment newInstance() {
        return new OrderShipFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering makes EventBus call onEventMainThread with each ReserveShipResult on the
        // main thread, paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view survives view destruction; detaching it from its old parent lets the same view
        // be returned, since a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.booking_ship, container, false);
            initViews();
            bindListeners();
            bindItemActions();
            return rootView;
        }
    }

    /**
     * 加载布局
     */
    public void initViews() {
        noNetworkView = (LinearLayout) rootView.findViewById(R.id.no_network_view);
        reloadButton = (Button) noNetworkView.findViewById(R.id.reload_button);

        // ReserveShipJob.instance may return null, in which case nothing is queued.
        reserveJob = ReserveShipJob.instance("5", "0", "0");
        if (reserveJob != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(reserveJob);
        }

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        handler = new Handler();

        titleText = (TextView) rootView.findViewById(R.id.booking_ship_text);
        titleText.setText(getResources().getString(R.string.ship_item));

        shipListView = (ListView) rootView.findViewById(R.id.ship_list);

        ships = new ArrayList<>();
        inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent and reused: showShips attaches it, no-more-data results remove
        // it and appendShips puts it back.
        footerView = inflater.inflate(R.layout.booking_ship_list_foot, null);

    }

    public void bindListeners() {
        refreshLayout.setOnRefreshListener(new OrderShipRefreshListener(this));
        shipListView.setOnScrollListener(new OrderShipScrollListener(this));
    }

    /**
     * 给每一条船加上点击事件
     */
    public void bindItemActions() {
        ShipHistoryDao shipHistoryDao = DatabaseManager.getInstance().getShipHistoryDao();
        shipListView.setOnItemClickListener(new OrderShipItemClickListener(this, shipHistoryDao));

        // 加载船舶失败后再一次加载
        reloadButton.setOnClickListener(new ReloadClickListener(this));

        titleText.setOnClickListener(new BookingTitleClickListener(this));
    }

    /**
     * 展示从网上获得的船的信息，以列表形式列出来
     */
    public void showShips() {
        // Runs for mode 0: a fresh adapter is built around the page just received and the footer
        // is attached below it.
        if (ships != null) {
            shipAdapter = new ShipListAdapter(getActivity(), ships);
            shipAdapter.setListener(this);
            shipListView.setAdapter(shipAdapter);
            shipListView.addFooterView(footerView);
        }
    }

    /**
     * 下拉刷新数据
     */
    public void appendShips() {
        // Mode 1: the adapter's rows are replaced by the newest page, the footer is re-added if an
        // earlier no-more-data result removed it, and the swipe spinner stops.
        shipAdapter.replaceShips(ships);
        if (shipListView.getFooterViewsCount() == 0) {
            shipListView.addFooterView(footerView);
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * 上拉加载更多数据
     */
    public void refreshShips() {
        // Mode 2: the newest page is added after the existing rows and the list is redrawn.
        shipAdapter.addShips(ships);
        shipAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelected(String lng, String lat, String location) {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        // Coordinates are passed only when both are present, e.g. "121.47" becomes 121.47;
        // otherwise LocationActivity gets just the location text. Non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            intent.putExtra("longitude", Double.parseDouble(lng));
            intent.putExtra("latitude", Double.parseDouble(lat));
        } else {
            Logger.d("longitude or latitude is null!");
        }
        intent.putExtra("location", location);

        startActivity(intent);
    }

    /**
     * 接收从网上获取的数据，一个事件的传递
     */
    public void onEventMainThread(ReserveShipJob.ReserveShipResult result) {
        if (result.isSuccess()) {
            // String concatenation turns the code into text so it can be compared with "200", e.g.
            // 200 becomes "200".
            String code = result.getCode() + "";
            if (TextUtils.equals(code, "200")) {
                ships = result.getShips();
                // A loadMode outside 0 to 2 leaves the list unchanged.
                switch (loadMode) {
                    case 0:
                        showShips();
                        break;
                    case 1:
                        appendShips();
                        break;
                    case 2:
                        refreshShips();
                        break;
                }
            } else {
                // A successful call with a code other than 200 is treated as no more data: the
                // footer goes and a "no more data" toast appears.
                shipListView.removeFooterView(footerView);
                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (result.isNetworkError()) {
                // Only the initial load shows the full no-network view with its reload button;
                // refresh and load-more keep the current list and just show a toast.
                switch (loadMode) {
                    case 0:
                        noNetworkView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                // An empty result only matters while loading more, where it removes the footer; in
                // the other modes it is ignored.
                if (result.isEmptyResult()) {
                    if (loadMode == 2) {
                        shipListView.removeFooterView(footerView);
                        Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * 被销毁时或取消事件在事件总线上的传递
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with onCreate, so results that arrive after destruction are no
        // longer delivered here.
        EventBus.getDefault().unregister(this);
    }
}
