/*
 * Shows community posts in a pull-to-refresh list with a loading footer and endless scrolling, all
 * fed by the shared ServerDataFetcher, which reports back through onJobFeedback. createContentView
 * builds the list, adapter, footer and scroll listener, then starts the first plain load.
 * isRefreshing and isLoadingMore are set when a request starts and cleared when its result
 * arrives, and they decide which branch of onJobFeedback handles each result. Successful refresh
 * and page results go to posted tasks, held back by a minimum delay when they arrive quickly. The
 * static accessors expose the refresh layout, adapter, footer and fetchArticles for a given
 * fragment instance.
 */
package com.galdador.harbor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.TXBaseFragment2;
import com.galdador.harbor.activity.WritePostActivity2;
import com.galdador.harbor.job.network.ArticleListJob;
import com.galdador.harbor.util.ServerDataFetcher;

import java.lang.ref.WeakReference;
import java.util.List;

import com.galdador.harbor.util.CommonUtils;
import unnamed.Article;
import unnamed.ClickEventTracker;
import unnamed.Community2AppendPostsTask;
import unnamed.Community2ItemClickListener;
import unnamed.Community2NoMorePostTask;
import unnamed.Community2RefreshListener;
import unnamed.Community2RefreshPostsTask;
import unnamed.Community2StartRefreshTask;
import unnamed.Community2StopRefreshTask;
import unnamed.EndlessScrollListener;
import unnamed.PostListAdapter;

/**
 * Community post list. The first load, pull-to-refresh and endless-scroll paging all go through
 * one fetcher, and onJobFeedback tells them apart by the isRefreshing and isLoadingMore flags and
 * a page's load-more tag.
 */
public class CommunityFragment2 extends TXBaseFragment2 implements ServerDataFetcher.JobListener {

    private static final String TAG2 = "CommunityFragment";

    /**
     * Request code used when starting WritePostActivity2; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int REQUEST_WRITE_POST = 10001;
    /**
     * When a refresh result arrives sooner than this, its list update is posted a full 1500 ms
     * later rather than for the remaining time. For example, a result after 400 ms is applied
     * about 1900 ms after the request started, and a result after 1800 ms is applied at once.
     */
    private static final int REFRESH_MIN_DELAY_MS = 1500;
    /**
     * Same rule for page results. A page that returns in 700 ms is appended or reported as empty
     * 2000 ms later, and one taking 2500 ms is handled immediately.
     */
    private static final int LOAD_MORE_MIN_DELAY_MS = 2000;
    /**
     * Message code that FragmentHandler routes to onUpdateDelayed.
     */
    private static final int MSG_UPDATE_LIST = 1001;


    private View rootView2;

    /**
     * Built in a field initializer with this fragment. The same instance is attached to the
     * refresh layout and is called directly after a post is published.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new Community2RefreshListener(this);

    private SwipeRefreshLayout refreshLayout;
    /**
     * Delayed list updates are posted here. The handler holds the fragment only weakly.
     */
    private Handler handler = new FragmentHandler(this);

    EndlessScrollListener scrollListener;
    ListView listView;
    private PostListAdapter adapter;
    ServerDataFetcher dataFetcher;
    private View footerView;
    /**
     * True while a pull-to-refresh request is pending. fetchArticles sets it from its argument, so
     * a plain load clears it.
     */
    boolean isRefreshing;
    /**
     * True while a page request is pending. It is set in loadMoreArticles and cleared only by
     * onJobFeedback.
     */
    boolean isLoadingMore;
    /**
     * refreshStartTime is stamped by every fetchArticles call, including plain loads.
     * onJobFeedback derives refreshDuration from it only for refresh results.
     */
    private long refreshStartTime, refreshDuration;
    private long loadMoreStartTime, loadMoreDuration;

    public static SwipeRefreshLayout getRefreshLayout(CommunityFragment2 fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Lets helpers outside the class start a plain load (false) or a refresh (true) through
     * fetchArticles.
     */
    public static void requestArticles(CommunityFragment2 fragment, boolean refreshing) {
        fragment.fetchArticles(refreshing);
    }

    public static PostListAdapter getAdapter(CommunityFragment2 fragment) {
        return fragment.adapter;
    }

    public static View getFooterView(CommunityFragment2 fragment) {
        return fragment.footerView;
    }

    /**
     * Factory that returns a new instance with no arguments set.
     */
    public static Fragment showOptionItem() {
        CommunityFragment2 fragment = new CommunityFragment2();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener stays registered from here until onDestroy, so results that arrive while no
        // view exists are still delivered to onJobFeedback. The second argument is passed through
        // as given.
        dataFetcher = ServerDataFetcher.getInstance();
        dataFetcher.registerListener(this, 34820);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataFetcher.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG2, "onResume");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.community_options_actions, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.write_post);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the write-post item is handled here. Any other item is passed to the superclass,
        // and its answer is returned.
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case R.id.write_post:
                bindReloadButton();
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }


    /**
     * Every call is tracked and hides the soft keyboard first. Guests are sent to login. Other
     * users get WritePostActivity2, started through the parent fragment, so its result is
     * delivered to the parent's onActivityResult.
     */
    final void bindReloadButton() {
        ClickEventTracker.trackBbsPost(getActivity());
        CommonUtils.hideSoftKeyboard(getActivity());

        if (CommonUtils.isGuest()) {
            CommonUtils.gotoLogin(getActivity());
        } else {
            getParentFragment().startActivityForResult(new Intent(getActivity(), WritePostActivity2.class), REQUEST_WRITE_POST);
            getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //接受发帖成功后的消息
        if (REQUEST_WRITE_POST == requestCode
                && Activity.RESULT_OK == resultCode
                && data.getBooleanExtra("publish_post_success", false)
                ) {
            // The refresh is started only after a successful publish, which needs the matching
            // request code, RESULT_OK and a true publish_post_success extra. The start task is
            // posted to the layout's message queue. The listener is called directly because no
            // swipe gesture has taken place.
            refreshLayout.post(new Community2StartRefreshTask(this));
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Sets up the base class title bar: the back button is hidden, and the title and option
        // text are set from resources.
        setBackButtonVisible(false);
        setTitleRes(R.string.community_title);
        setOptionText(R.string.community_write_post);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // initListView runs before initRefreshLayout, and it already starts the first fetch. The
        // result comes back through onJobFeedback later, after both are set up.
        View rootView = inflater.inflate(R.layout.fragment_community2, container, false);
        initListView(inflater, rootView);
        initRefreshLayout(rootView);
        return rootView;
    }

    @Override
    public void onRetry() {
        // Retry repeats the first plain load. Its result replaces the adapter's items and shows
        // the main page.
        reloadArticles();
    }

    @Override
    public void onOptionClicked() {
        bindReloadButton();
    }

    @Override
    public void onBackClicked() {

    }


    private void setupHeaderActions(LayoutInflater inflater) {
        View titleView = rootView2.findViewById(R.id.title_header);
        titleView.findViewById(R.id.navigation_up).setVisibility(View.GONE);
        titleView.findViewById(R.id.option_item)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bindReloadButton();
                    }
                });

    }

    private void setupCustomActionBar(LayoutInflater inflater) {

        //自定社区actionbar视图
        View customCommunityView = inflater.inflate(R.layout.community_title_header, null);

        //返回视图的点击事件
        customCommunityView.findViewById(R.id.navigation_up)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        customCommunityView.findViewById(R.id.option_item)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bindReloadButton();
                    }
                });

        Toolbar toolbar = (Toolbar) rootView2.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM |
                        ActionBar.DISPLAY_HOME_AS_UP |
                        ActionBar.DISPLAY_USE_LOGO |
                        ActionBar.DISPLAY_SHOW_HOME |
                        ActionBar.DISPLAY_SHOW_TITLE
        );

        actionBar.setCustomView(customCommunityView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Plain load with isRefreshing false. On success onJobFeedback takes its last branch and
     * replaces the whole list.
     */
    private void reloadArticles() {


        fetchArticles(false);
    }

    private void setupToolbar(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");

        TextView titleText = (TextView) rootView.findViewById(R.id.toolbar_title);
        titleText.setText(R.string.community);
    }

    private void initRefreshLayout(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        // Swiping down calls the shared refreshListener.
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    private void initListView(LayoutInflater inflater, View rootView) {
        //绑定页面listview和adapter
        listView = (ListView) rootView.findViewById(R.id.community_post_list);
        // A fully transparent selector, so tapped rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        adapter = new PostListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new Community2ItemClickListener(this));


        //底部加载更多的脚注
        footerView = inflater.inflate(R.layout.post_detail_list_loading_footer,
                listView, false);
        // The footer starts hidden. LoadMoreListener shows it when a page is requested and hides
        // it on completion or failure.
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        //设置监听
        scrollListener = new LoadMoreListener();
        listView.setOnScrollListener(scrollListener);

        // The first load is plain, so its success calls showMainPage and setItems, and its failure
        // shows the error page.
        fetchArticles(false);
    }

    /**
     * Requests the next page in load-more mode, offset by the number of posts already in the
     * adapter. For example, with 20 posts shown, the request starts at 20. The start time is
     * stamped first so onJobFeedback can apply LOAD_MORE_MIN_DELAY_MS.
     */
    private void loadMoreArticles() {
        isLoadingMore = true;
        loadMoreStartTime = System.currentTimeMillis();
        dataFetcher.fetchCommunityPosts(this, false, true, adapter.getCount());
    }

    /**
     * 加载社区的文章
     *
     * @param isRefreshing
     */
    private void fetchArticles(boolean isRefreshing) {
        // Stores the mode that onJobFeedback will check, then requests from offset 0 with
        // load-more off.
        this.isRefreshing = isRefreshing;
        refreshStartTime = System.currentTimeMillis();
        dataFetcher.fetchCommunityPosts(this, isRefreshing, false, 0);
    }

    private void onUpdateDelayed() {

    }

    @Override
    public void onJobFeedback(Object result) {
        // Results of any other type are ignored.
        if (result instanceof ArticleListJob.ArticleListResult) {
            //网络访问结果
            ArticleListJob.ArticleListResult result2 = (ArticleListJob.ArticleListResult) result;
            // A page carries the load-more tag, so a refresh started while it was pending does not
            // take it as its own result.
            boolean isPage = "JOB_GET_COMMUNITY_TOPIC_POST_LOADMORE".equals(result2.getCustomizedData());
            // A successful result always carries a list. Failures only toast and reset state; they
            // never touch the adapter's items.
            if (result2.isSuccess()) {
                //访问成功，获取返回的文章列表，赋值给一个list
                List<Article> list = ((ArticleListJob.ArticleListResult) result).articles;
                // Only one mode is handled per result: refresh first, unless the result is a page,
                // then load-more, then the plain load. Only the flag of that mode is cleared.
                if (isRefreshing && !isPage) {
                    // 刷新操作
                    isRefreshing = false;
                    // Measured from the stamp set in fetchArticles. If the time is under
                    // REFRESH_MIN_DELAY_MS, the refresh task waits the full minimum.
                    refreshDuration = System.currentTimeMillis() - refreshStartTime;
                    handler.postDelayed(new Community2RefreshPostsTask(this, list),
                            (refreshDuration < REFRESH_MIN_DELAY_MS)
                                    ? REFRESH_MIN_DELAY_MS : 0);
                } else if (isLoadingMore) {
                    // 上拉加载更多操作
                    isLoadingMore = false;
                    loadMoreDuration = System.currentTimeMillis() - loadMoreStartTime;
                    // An empty page means there are no more posts. The scroll listener is reset
                    // right away, and the no-more task follows after the minimum delay.
                    if (list.size() == 0) {
                        // 没有更多数据
                        scrollListener.resetLoading();
                        // The list is not touched in this branch. Only Community2NoMorePostTask is
                        // posted.
                        handler.postDelayed(new Community2NoMorePostTask(this),
                                (loadMoreDuration < LOAD_MORE_MIN_DELAY_MS)
                                        ? LOAD_MORE_MIN_DELAY_MS : 0);
                    } else {
                        //有更多数据
                        handler.postDelayed(new Community2AppendPostsTask(this, list),
                                (loadMoreDuration < LOAD_MORE_MIN_DELAY_MS)
                                        ? LOAD_MORE_MIN_DELAY_MS : 0);
                    }
                } else {
                    // Plain load: the main page is shown before the adapter gets the new list,
                    // which replaces any earlier items.
                    showMainPage();
                    adapter.setItems(list);
                }
            } else {
                // 网络访问失败
                CommonUtils.showToastNetworkError(getActivity());
                // Every failure shows the network toast first. Then only the pending mode is
                // unwound, checked in the same order as on success.
                if (isRefreshing && !isPage) {
                    // 刷新操作失败
                    isRefreshing = false;
                    // Posted with no delay, so a failed refresh stops at once, however long it
                    // took.
                    handler.post(new Community2StopRefreshTask(this));
                } else if (isLoadingMore) {
                    isLoadingMore = false;
                    // Resetting the listener and hiding the footer lets a later scroll to the end
                    // request the same page again.
                    scrollListener.resetLoading();
                    footerView.setVisibility(View.GONE);
                } else {
                    // Only a failed plain load replaces the content with the error page. Existing
                    // posts stay in place after a failed refresh or page.
                    showErrorPage();
                }
            }
        }
    }

    // 定时任务
    static class FragmentHandler extends Handler {
        private final WeakReference<Fragment> fragmentRef;

        public FragmentHandler(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has been collected are dropped.
            if (fragmentRef.get() != null) {
                CommunityFragment2 fragment = (CommunityFragment2) fragmentRef.get();
                switch (msg.what) {
                    case MSG_UPDATE_LIST: {
                        fragment.onUpdateDelayed();
                        break;
                    }
                    default: {
                        super.handleMessage(msg);
                    }
                }
            }
        }
    }

    // Listen to scroll view's scroll change to determine to load more or not
    class LoadMoreListener extends EndlessScrollListener {

        @Override
        public void onLoadMore(int page) {
            CommunityFragment2.getFooterView(CommunityFragment2.this).setVisibility(View.VISIBLE);
            CommunityFragment2.this.loadMoreArticles();
        }

        @Override
        public void onLoadComplete() {
            CommunityFragment2.getFooterView(CommunityFragment2.this).setVisibility(View.GONE);
        }
    }

}
