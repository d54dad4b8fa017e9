/*
 * Runs the home screen: a recommended-ship RecyclerView with a banner header, pull-to-refresh,
 * scroll-triggered paging, a message shortcut with an unread dot, and an empty view shown while
 * the network is down. Requests go through the shared ServerDataFetcher, and answers come back to
 * onJobFeedback, which tells recommendation, banner and personal-info results apart by type and
 * uses loadType to decide how a ship page is applied. The adapter is given the WeakHandler, and
 * messages sent to it call back into the fragment: MSG_SET_BANNER stores the banner header and
 * starts the banner fetch, while the other codes open detail, feedback, web or event screens. The
 * root view is built once and reused when the view is recreated.
 */
package com.galdador.harbor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.TXBaseFragment;
import com.galdador.harbor.activity.LoginActivity;
import com.galdador.harbor.activity.MyFeedBackActivity;
import com.galdador.harbor.activity.MyMessageActivity;
import com.galdador.harbor.activity.ShipDetailActivity;
import com.galdador.harbor.activity.WebViewH5Act;
import com.galdador.harbor.adapter.RecommandShipRecyclerViewAdapter;
import com.galdador.harbor.job.model.ShipObj;
import com.galdador.harbor.job.network.GetPersonalInfoJob;
import com.galdador.harbor.job.network.RollingPicsReservedAreasJob;
import com.galdador.harbor.job.network.ShipRecommendationJob;
import com.galdador.harbor.tuiguanghuodong.HotEventsActivity;
import com.galdador.harbor.ui.MultiSwipeRefreshLayout;
import com.galdador.harbor.ui.RecyclerViewOnScrollListener;
import com.galdador.harbor.util.ServerDataFetcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.galdador.harbor.util.CommonUtils;
import unnamed.HomeDataRefreshRunnable;
import unnamed.HomeMenuSetupRunnable;
import unnamed.HomeNoOpTouchListener;
import unnamed.HomeRefreshListener;
import unnamed.HomeShipListUpdateRunnable;
import unnamed.HomeSwipeTouchListener;
import unnamed.NetworkUtil;
import unnamed.RecommendShipClickListener;
import unnamed.RecommendShipListRunnable;

public class HomeFragment extends TXBaseFragment implements ServerDataFetcher.JobListener {
    private static final String TAG = "HomeFragment";
    private static final int AUTO_SCROLL_INTERVAL_MS = 2000;
    /**
     * Message codes handled by WeakHandler; msg.obj carries the header holder, a ship id string or
     * a ShipObj, depending on the code.
     */
    public static final int MSG_SET_BANNER = 1001;
    public static final int MSG_OPEN_SHIP_DETAIL = 1002;
    public static final int MSG_OPEN_FEEDBACK = 1003;
    public static final int MSG_OPEN_WEB = 1004;
    public static final int MSG_OPEN_HOT_EVENTS = 1005;
    /**
     * Set by loadShips just before each ship request and read when the answer arrives, so it
     * describes the most recently started request.
     */
    private LOAD_DATA_TYPE loadType;
    /**
     * Set in onLoadMore; on a successful next-page answer loadDuration becomes the elapsed time,
     * e.g. started at 10000 ms and answered at 10750 ms gives 750.
     */
    private long loadStartTime;
    private long loadDuration;
    private View rootView;
    RecyclerView shipList;
    public RecommandShipRecyclerViewAdapter shipAdapter;
    private TextView titleView;
    private FrameLayout messageLayout;
    private View newMessageIndicator;
    private ProgressDialog progressDialog;
    /**
     * Parsed from the personal-info result; here only whether it is above zero matters, as that
     * toggles the new-message indicator.
     */
    private int unreadCount;
    public MultiSwipeRefreshLayout refreshLayout; // 下拉刷新Layout
    /**
     * The handler holds the fragment weakly, so messages still queued after the fragment is gone
     * do not keep it in memory.
     */
    private Handler handler = new WeakHandler(this);
    private ServerDataFetcher dataFetcher;
    /**
     * Null until MSG_SET_BANNER delivers it; setBanner assigns it before starting the banner fetch
     * whose result uses it.
     */
    public RecommandShipRecyclerViewAdapter.HeaderHolder bannerHolder;
    /**
     * False until the first non-empty banner result wires the pager, adapter and indicator; later
     * results only swap data and rewind.
     */
    private boolean bannerLoaded = false;
    /**
     * Created in initRecyclerView but attached to the list only once a FIRST_LOAD answer has come
     * back.
     */
    private LoadMoreScrollListener scrollListener;
    private LinearLayout emptyLayout;
    private Button emptyButton;

    /**
     * FIRST_LOAD is the initial page, LOAD_MORE the next page when scrolling down, REFRESHING a
     * pull or title refresh shown with a progress dialog.
     */
    public enum LOAD_DATA_TYPE {
        FIRST_LOAD, LOAD_MORE, REFRESHING
    }

    public static LOAD_DATA_TYPE getLoadType(HomeFragment fragment) {
        return fragment.loadType;
    }

    public static LoadMoreScrollListener getScrollListener(HomeFragment fragment) {
        return fragment.scrollListener;
    }

    /**
     * Entry point for package classes such as TitleClickListener to run a full refresh of the ship
     * list and personal info.
     */
    public static void refreshShips(HomeFragment fragment) {
        fragment.startRefresh();
    }

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        setHasOptionsMenu(false);
        dataFetcher = ServerDataFetcher.getInstance();
        // The listener stays registered for the fragment's whole lifetime, until onDestroy
        // unregisters it.
        dataFetcher.registerListener(this, 5635);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Personal info is requested on every resume, so the unread dot is re-evaluated each time
        // the screen comes back.
        requestPersonalInfo();
        updateNetworkView();
        // The banner may not exist yet on the first resume, because the header holder arrives
        // later by message.
        if (bannerHolder != null && bannerHolder.bannerPager != null) {
            bannerHolder.bannerPager.startAutoScroll();
        }
    }

    /**
     * Shows exactly one of the empty view and the refresh layout, based on connectivity at call
     * time; both views are found in onCreateView, so it must not run before that.
     */
    public void updateNetworkView() {
        if (!NetworkUtil.isNetworkAvailable()) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onJobFeedback(Object result) {
        if (result instanceof ShipRecommendationJob.ShipRecommendationResult) {
            // The dialog shown for REFRESHING is closed on any recommendation answer, successful
            // or not.
            dismissProgressDialog();
            if (((ShipRecommendationJob.ShipRecommendationResult) result).isSuccess()) {
                ArrayList ships = ((ShipRecommendationJob.ShipRecommendationResult) result).getRecommendations();
                Log.d(TAG, "ships:" + ships.toString());

                // A next page is handed to RecommendShipListRunnable after a 500 ms delay; first
                // loads and refreshes are posted to HomeDataRefreshRunnable at once.
                if (LOAD_DATA_TYPE.LOAD_MORE == loadType) {
                    loadDuration = System.currentTimeMillis() - loadStartTime;
                    handler.postDelayed(new RecommendShipListRunnable(this, ships), 500);
                } else {
                    handler.post(new HomeDataRefreshRunnable(this, ships));
                }
            } else {
                // Any failed ship request swaps the list for the empty view, whatever the load
                // type.
                CommonUtils.showToastNetworkError(getActivity());
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                if (LOAD_DATA_TYPE.LOAD_MORE == loadType) {
                    // For a failed page load the adapter's load-more state is ended, an error
                    // footer is shown and the scroll listener's loading state is reset.
                    shipAdapter.finishLoadMore();
                    shipAdapter.showNetworkErrorFooter();
                    scrollListener.resetLoading();
                } else if (LOAD_DATA_TYPE.REFRESHING == loadType) {
                    refreshLayout.setRefreshing(false);
                }
            }
            // The paging listener is added after the first answer, success or failure, so
            // scrolling cannot request another page before the first page has been answered.
            if (LOAD_DATA_TYPE.FIRST_LOAD == loadType) {
                shipList.addOnScrollListener(scrollListener);
            }
        }
        if (result instanceof RollingPicsReservedAreasJob.RollingPicsReservedAreasResult) {
            if (((RollingPicsReservedAreasJob.RollingPicsReservedAreasResult) result).isSuccess()) {
                ArrayList<ShipObj> areas = ((RollingPicsReservedAreasJob.RollingPicsReservedAreasResult) result).getAreas();
                // A null or empty area list leaves the current banner untouched, but the pics and
                // menu runnables below are still posted.
                if (areas != null && areas.size() > 0) {
                    // First time: data, adapter, a 2000 ms auto-scroll interval and the page
                    // indicator are set up together; afterwards only the data is replaced,
                    // scrolling restarted and the pager moved back to page 0.
                    if (!bannerLoaded) {
                        bannerHolder.bannerAdapter.setData(areas);
                        bannerHolder.bannerPager.setAdapter(bannerHolder.bannerAdapter);
                        bannerHolder.bannerPager.setAutoScrollTime(2000);
                        bannerHolder.bannerPager.startAutoScroll();
                        bannerHolder.bannerIndicator.setViewPager(bannerHolder.bannerPager);
                        bannerLoaded = true;
                    } else {
                        bannerHolder.bannerAdapter.setData(areas);
                        bannerHolder.bannerPager.setAutoScrollTime(2000);
                        bannerHolder.bannerPager.startAutoScroll();
                        bannerHolder.bannerPager.setCurrentItem(0);
                    }
                }
                ArrayList<ShipObj> pics = ((RollingPicsReservedAreasJob.RollingPicsReservedAreasResult) result).getPics();
                // Both runnables go to the same handler with post, so the list update runs before
                // the menu setup, on the main thread.
                handler.post(new HomeShipListUpdateRunnable(this, pics));
                handler.post(new HomeMenuSetupRunnable(this));
            } else {
                // A failed banner request only shows a toast; the banner keeps its previous
                // content.
                CommonUtils.showToastNetworkError(getActivity());
            }
        }
        if (result instanceof GetPersonalInfoJob.PersonalInfoResult) {
            String incomingUnreadCount = ((GetPersonalInfoJob.PersonalInfoResult) result).getIncome();
            // The unread count arrives as text; null or empty counts as 0, e.g. "3" shows the dot
            // and "0" hides it, while non-numeric text throws NumberFormatException.
            unreadCount = (incomingUnreadCount == null || incomingUnreadCount.isEmpty()) ? 0 : Integer.parseInt(incomingUnreadCount);
            if (unreadCount > 0) {
                newMessageIndicator.setVisibility(View.VISIBLE);
            } else {
                newMessageIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the fetcher stops calling
        // back into a destroyed fragment.
        dataFetcher.unregisterListener(this);
        if (bannerHolder != null && bannerHolder.bannerPager != null) {
            bannerHolder.bannerPager.stopAutoScroll();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        // The view is kept across view destruction; removing it from its old parent lets it be
        // returned again, since a view can have only one parent. As a result the views are set up
        // and the first page requested once per fragment instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            newMessageIndicator = rootView.findViewById(R.id.home_new_message_indicator);
            titleView = (TextView) rootView.findViewById(R.id.home_title);
            // The title starts fully transparent; LoadMoreScrollListener.onScrolled fades it in as
            // the list scrolls.
            titleView.setAlpha(0);
            messageLayout = (FrameLayout) rootView.findViewById(R.id.home_message_fl);
            messageLayout.setOnClickListener(new MessageClickListener(this));
            emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_ll);
            emptyButton = (Button) rootView.findViewById(R.id.empty_button);
            emptyButton.setOnClickListener(new EmptyRetryListener(this));
            // initRecyclerView needs titleView already found, as it binds the title listener, and
            // it sends the first request before initRefreshLayout runs; FIRST_LOAD touches neither
            // the refresh layout nor the dialog, so that order holds.
            initRecyclerView(rootView);
            initRefreshLayout(rootView);

            return rootView;
        }
    }

    final void openMessages() {
        // Guests are sent to the login screen, with isFrom set to true, instead of the message
        // list.
        if (CommonUtils.isGuest()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("isFrom", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), MyMessageActivity.class));
        }
    }

    private void initRefreshLayout(View root) {
        refreshLayout = (MultiSwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setSwipeableChildren(R.id.recommand_ship_list);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
    }

    private void bindRefreshTouch() {
        refreshLayout.setOnTouchListener(new HomeNoOpTouchListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e(TAG, "onAttach");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult");
    }

    private void setBanner(RecommandShipRecyclerViewAdapter.HeaderHolder holder) {
        bannerHolder = holder;
        // The holder is stored before the fetch, because the banner result in onJobFeedback writes
        // into it.
        dataFetcher.fetchRollingPics(this);
        bindBannerTouch();
    }

    private void bindBannerTouch() {
        bannerHolder.bannerPager.setOnTouchListener(new HomeSwipeTouchListener(this));
    }

    /**
     * Resolves the theme's actionBarSize into pixels, e.g. 56dp at density 3.0 gives 168; it
     * returns 0 when the attribute is not found. Below Honeycomb the TypedValue is never resolved,
     * so its data is 0 and the conversion also returns 0.
     */
    public int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // Action Bar Height
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        } else {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    private void initRecyclerView(View rootView) {
        shipList = (RecyclerView) rootView.findViewById(R.id.recommand_ship_list);
        shipList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing the handler is what lets the adapter send the header holder and item events back
        // as WeakHandler messages.
        shipAdapter = new RecommandShipRecyclerViewAdapter(getActivity(), handler);
        shipList.setAdapter(shipAdapter);
        shipAdapter.setItemClickListener(new RecommendShipClickListener(this));
        titleView.setOnClickListener(new TitleClickListener(this));
        scrollListener = new LoadMoreScrollListener();
        // The first page is requested as soon as the list and adapter exist.
        loadFirstPage();
    }

    final void loadFirstPage() {
        loadShips(LOAD_DATA_TYPE.FIRST_LOAD);
    }

    // 根据需求加载荐船数据
    private void loadShips(LOAD_DATA_TYPE loadDataType) {
        Log.e(TAG, "loadRecommandShips, loadDataType: " + loadDataType);
        loadType = loadDataType;
        if (loadDataType == LOAD_DATA_TYPE.REFRESHING) {
            // Only a refresh shows the blocking progress dialog; the first load and paging use the
            // list's own indicators.
            showProgressDialog("请稍后...");
        }
        // The two flags mark a refresh or a next-page request; the paging key is the adapter's
        // last ship id, or "1" when it has none, as for the first load into an empty list.
        dataFetcher.fetchRecommendShip(this,
                LOAD_DATA_TYPE.REFRESHING == loadDataType,
                LOAD_DATA_TYPE.LOAD_MORE == loadDataType,
                shipAdapter.getLastShipId() == null ? "1" : shipAdapter.getLastShipId());
    }

    // 刷新荐船列表和其他数据
    private void startRefresh() {
        loadShips(LOAD_DATA_TYPE.REFRESHING);
        // A refresh also re-requests personal info, so the unread dot updates together with the
        // list.
        requestPersonalInfo();
    }

    private void requestPersonalInfo() {
        dataFetcher.fetchPersonalInfo(this);
    }

    /**
     * Non-static inner class, so it reads and writes the enclosing fragment's adapter, title and
     * load timing directly.
     */
    public class LoadMoreScrollListener extends RecyclerViewOnScrollListener {
        LoadMoreScrollListener() {
        }

        @Override
        public void onLoadMore() {
            shipAdapter.startLoadMore();
            // The start time must be set before the request goes out, since the success branch
            // measures loadDuration from it.
            loadStartTime = System.currentTimeMillis();
            loadShips(LOAD_DATA_TYPE.LOAD_MORE);
        }

        @Override
        public void onScrollIdle() {
            shipAdapter.finishLoadMore();
        }

        @Override
        public void onScrolled(int dy) {
            // The scroll offset is divided by 400 and capped at 0.8, e.g. 200 gives 0.5 and 600
            // gives 0.8; values at or below zero pass through unchanged.
            float alpha = dy / 400F;
            if (alpha > 0.8f) {
                alpha = 0.8f;
            }
            titleView.setAlpha(alpha);
        }
    }

    public void launchShipDetail(String shipId) {
        Intent intent = new Intent(getActivity(), ShipDetailActivity.class);
        intent.putExtra("shipID", shipId);
        getActivity().startActivity(intent);
    }

    public void launchHotEvents(ShipObj event) {
        Log.v(TAG, "launchHotWebView");
        Intent intent = new Intent(getActivity(), HotEventsActivity.class);
        // For a hot event, adContent holds the address that HotEventsActivity opens.
        intent.putExtra("hotEventsUrl", event.adContent);
        getActivity().startActivity(intent);
    }

    public void launchWebView(ShipObj event) {
        Log.v(TAG, "launchWebView");
        Intent intent = new Intent(getActivity(), WebViewH5Act.class);
        // ShipObj fields are reused as share data: adContent is the page address, telephone the
        // share picture, title the share title, contact the share text, postCode the share address
        // and region the share id.
        intent.putExtra("Url", event.adContent);
        intent.putExtra("sharePic", event.telephone);
        intent.putExtra("shareTitle", event.title);
        intent.putExtra("shareContent", event.contact);
        intent.putExtra("shareURL", event.postCode);
        intent.putExtra("shareId", event.region);
        getActivity().startActivity(intent);
    }

    public void openFeedback() {
        getActivity().startActivity(new Intent(getActivity(), MyFeedBackActivity.class));
    }

    /**
     * Static nested class, so it holds no hidden reference to the fragment; the weak reference
     * alone ties it to HomeFragment, and the cast assumes it was built with one.
     */
    static class WeakHandler extends Handler {
        private final WeakReference<Fragment> fragmentRef;

        public WeakHandler(Fragment fragment) {
            fragmentRef = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has been collected are dropped.
            if (fragmentRef.get() == null) {
                return;
            }
            HomeFragment fragment = (HomeFragment) fragmentRef.get();

            switch (msg.what) {
                case MSG_SET_BANNER:
                    fragment.setBanner((RecommandShipRecyclerViewAdapter.HeaderHolder) msg.obj);
                    break;
                case MSG_OPEN_SHIP_DETAIL:
                    fragment.launchShipDetail((String) msg.obj);
                    break;
                case MSG_OPEN_FEEDBACK:
                    fragment.openFeedback();
                    break;
                case MSG_OPEN_WEB:
                    fragment.launchWebView((ShipObj) msg.obj);
                    break;
                case MSG_OPEN_HOT_EVENTS:
                    fragment.launchHotEvents((ShipObj) msg.obj);
                    break;
                default:
                    // Unknown codes fall through to Handler's own handleMessage.
                    super.handleMessage(msg);
            }
        }
    }

}
