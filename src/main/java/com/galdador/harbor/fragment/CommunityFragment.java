/*
 * Shows a list of community posts with pull-to-refresh, loading on scroll, and an error page with
 * a reload button. requestPosts and loadMore record a start time, set the refreshing or
 * loadingMore flag, and ask ServerDataFetcher for posts with this fragment as the listener.
 * onJobFeedback receives the ArticleListResult and uses those flags to pick the refresh, load-more
 * or first-load path. Refresh and load-more results are applied through tasks posted with a delay,
 * so the indicators stay visible for a minimum time. The inflated view is cached and returned by
 * later onCreateView calls, so list setup and the first request run once per fragment instance.
 */
package com.galdador.harbor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.WritePostActivity;
import com.galdador.harbor.job.network.ArticleListJob;
import com.galdador.harbor.ui.MultiSwipeRefreshLayout;
import com.galdador.harbor.util.ServerDataFetcher;

import java.lang.ref.WeakReference;
import java.util.List;

import com.galdador.harbor.util.CommonUtils;
import unnamed.Article;
import unnamed.ClickEventTracker;
import unnamed.CommunityAppendPostsTask;
import unnamed.CommunityItemClickListener;
import unnamed.CommunityNoMorePostTask;
import unnamed.CommunityRefreshListener;
import unnamed.CommunityRefreshPostsTask;
import unnamed.CommunityStartRefreshTask;
import unnamed.CommunityStopRefreshTask;
import unnamed.LoadMoreScrollListener;
import unnamed.NetworkUtil;
import unnamed.PostListAdapter;

public class CommunityFragment extends Fragment implements ServerDataFetcher.JobListener {

    private static final String TAG = "CommunityFragment";
    /**
     * The result for this code is checked in onActivityResult.
     */
    private static final int REQUEST_CODE_WRITE_POST = 10001;
    /**
     * The cached view outlives view destruction, so scroll position and loaded posts survive when
     * the fragment is shown again.
     */
    private View cachedView;

    /** Content UI related fields */
    private PostListAdapter postAdapter;
    private View loadingFooter;
    ProgressBar loadingProgress;
    View errorPage;
    View errorReloadView;
    LoadMoreScrollListener scrollListener;
    private long requestStartTime;
    private long loadDuration;
    private static final int MIN_LOADING_MS = 1500; /* Minimum duration of the refreshing indicator. */

    /** Refresh UI related fields */
    private MultiSwipeRefreshLayout swipeRefresh;
    /**
     * This listener is created with the fragment and is also called directly after a post is
     * published.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new CommunityRefreshListener(this);
    /**
     * The flags refreshing and loadingMore, set by the request methods and cleared in
     * onJobFeedback, decide which branch handles a result.
     */
    boolean refreshing;
    private static final int MIN_REFRESH_MS = 2000; /* Minimum duration of the load-more indicator. */

    /** Load more related fields */
    private long loadMoreStartTime;
    private long loadMoreDuration;
    boolean loadingMore;

    /**
     * Views and data containers
     */
    ListView postList;

    /** Others */
    ServerDataFetcher dataFetcher;
    private static final int MSG_DELAYED_REFRESH = 1001;
    /**
     * The handler holds the fragment only weakly; see WeakFragmentHandler.
     */
    private Handler handler = new WeakFragmentHandler(this);

    public static Fragment newInstance() {
        return new CommunityFragment();
    }
    
    /**
     * The static accessors below give the posted task classes access to private views and to
     * requestPosts.
     */
    public static PostListAdapter getPostAdapter(CommunityFragment fragment) {
        return fragment.postAdapter;
    }
    
    public static MultiSwipeRefreshLayout getSwipeRefresh(CommunityFragment fragment) {
        return fragment.swipeRefresh;
    }
    
    public static View getLoadingFooter(CommunityFragment fragment) {
        return fragment.loadingFooter;
    }
    
    public static void fetchPosts(CommunityFragment fragment, boolean forceRefresh) {
        fragment.requestPosts(forceRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataFetcher = ServerDataFetcher.getInstance();
        // Paired with unregisterListener in onDestroy, so results keep arriving while only the
        // view is destroyed and the fragment is still alive.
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
        Log.e(TAG, "onResume");
    }
    
    /**
     * When offline, the reload view is shown and the list hidden; when online, only the reload
     * view is hidden, and showing the list is left to showContent.
     */
    public void updateNetworkState() {
    	if (!NetworkUtil.isNetworkConnected()) {
    		errorReloadView.setVisibility(View.VISIBLE);
    		swipeRefresh.setVisibility(View.GONE);
    	} else {
    		errorReloadView.setVisibility(View.GONE);
    	}
    }
    
    private void showErrorState() {
    	errorReloadView.setVisibility(View.VISIBLE);
    	loadingProgress.setVisibility(View.GONE);
    	errorPage.setVisibility(View.VISIBLE);
    	swipeRefresh.setVisibility(View.GONE);
    }
    
    /**
     * errorPage is not changed here; the reload button hides it before it retries.
     */
    private void showContent() {
    	errorReloadView.setVisibility(View.GONE);
    	loadingProgress.setVisibility(View.GONE);
    	swipeRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.community_options_actions, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem writePostOption = menu.findItem(R.id.write_post);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case R.id.write_post:
                openWritePost();
                consumed = true;
                break;
            default:
                consumed =  super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    /**
     * Guests are sent to login. Everyone else starts WritePostActivity through the parent
     * fragment, so the result is delivered to that parent, and this fragment's onActivityResult
     * runs only if the parent forwards it.
     */
    final void openWritePost() {
        ClickEventTracker.trackBbsPost(getActivity());
        CommonUtils.hideSoftKeyboard(getActivity());
        if (CommonUtils.isGuest()) {
            CommonUtils.gotoLogin(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), WritePostActivity.class);
            getParentFragment().startActivityForResult(intent, REQUEST_CODE_WRITE_POST);
            getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh runs only on RESULT_OK with the "publish_post_success" extra set to true.
        if (REQUEST_CODE_WRITE_POST == requestCode && Activity.RESULT_OK == resultCode) {
            if (data.getBooleanExtra("publish_post_success", false)) {
                // The start task is posted to run on the layout, and the listener is then called
                // directly, because no swipe gesture takes place here.
                swipeRefresh.post(new CommunityStartRefreshTask(this));
                refreshListener.onRefresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        // A view can have only one parent, so the cached view is removed from its old container
        // before it is returned; adding it again would otherwise throw IllegalStateException.
        if (cachedView != null) {
            ViewGroup vg = (ViewGroup) cachedView.getParent();
            if (vg != null) {
                vg.removeView(cachedView);
            }
            return cachedView;
        }
        cachedView = inflater.inflate(R.layout.fragment_community, container, false);

        errorReloadView = cachedView.findViewById(R.id.error_reload_view);
        setUpLoadingViews(cachedView);
        setUpTitleHeader(inflater);
        // setUpListView sends the first request before setUpSwipeRefresh assigns swipeRefresh, so
        // the result handlers that touch swipeRefresh depend on feedback arriving after this
        // method returns.
        setUpListView(inflater, cachedView);
        setUpSwipeRefresh(cachedView);
        return cachedView;
    }

    /**
     * Uses the header already in the layout: the up button is hidden, and the option item opens
     * the post editor.
     */
    private void setUpTitleHeader(LayoutInflater inflater) {
        View header = cachedView.findViewById(R.id.title_header);
        header.findViewById(R.id.navigation_up).setVisibility(View.GONE);
        header.findViewById(R.id.option_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWritePost();
            }
        });
    }

    @SuppressWarnings("unused")
    private void setUpActionBar(LayoutInflater inflater) {
        View headerV1 = inflater.inflate(R.layout.community_title_header, null);
        headerV1.findViewById(R.id.navigation_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        headerV1.findViewById(R.id.option_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWritePost();
            }
        });
        // The host must be an AppCompatActivity. The toolbar becomes its support action bar, and
        // the inflated header fills it as a full-size custom view.
        Toolbar toolbar = (Toolbar) cachedView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, 0x1f);
        actionBar.setCustomView(headerV1, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
    }

    private void setUpLoadingViews(View rootView) {
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        errorPage = rootView.findViewById(R.id.error_page);
        View reloadButton = rootView.findViewById(R.id.reload_button);
        // Hides the error page and shows the progress bar before a non-forced request, so that a
        // result with neither flag set lands in the first-load branch.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorPage.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                retryLoad();
            }
        });
    }

    final void retryLoad() {
        requestPosts(false);
    }

    private void setUpToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        TextView toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.community);
    }

    private void setUpSwipeRefresh(View rootView) {
        swipeRefresh = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        // Only the post list is treated as swipeable for pull-to-refresh.
        swipeRefresh.setSwipeableChildren(R.id.community_post_list);
        swipeRefresh.setOnRefreshListener(refreshListener);
    }

    private void setUpListView(LayoutInflater inflater, View rooView) {
        postList = (ListView) rooView.findViewById(R.id.community_post_list);
        postAdapter = new PostListAdapter(getActivity());
        postList.setAdapter(postAdapter);
        postList.setOnItemClickListener(new CommunityItemClickListener(this));

        // The footer is hidden until the scroll listener asks for more posts.
        loadingFooter = inflater.inflate(R.layout.post_detail_list_loading_footer, postList, false);
        loadingFooter.setVisibility(View.GONE);
        postList.addFooterView(loadingFooter);
        scrollListener = new EndlessScrollListener();
        postList.setOnScrollListener(scrollListener);
        // The first load is not forced, so its result goes to the branch that shows the content
        // and replaces the items.
        requestPosts(false);
    }

    private void loadMore() {
        loadingMore = true;
        loadMoreStartTime = System.currentTimeMillis();
        // The offset is the number of posts already in the adapter, so 20 loaded posts ask for the
        // page that starts at 20.
        dataFetcher.fetchCommunityPosts(this, false, true, postAdapter.getCount());
    }

    private void requestPosts(boolean forceRefresh) {
        // refreshing follows forceRefresh, so a retry or first load with false is treated as a
        // plain load.
        refreshing = forceRefresh;
        requestStartTime = System.currentTimeMillis();
        dataFetcher.fetchCommunityPosts(this, forceRefresh, false, 0);
    }

    private void onDelayedRefresh() {
    }

    @Override
    public void onJobFeedback(Object result) {
        // Results of other types are ignored. refreshing is checked before loadingMore, so if both
        // are set the refresh consumes the result and loadingMore stays true, unless the result is
        // a page: that carries the load-more tag and goes to loadingMore.
        if (result instanceof ArticleListJob.ArticleListResult) {
            // A result counts as a page when its customized data equals the load-more tag.
            boolean isPage = "JOB_GET_COMMUNITY_TOPIC_POST_LOADMORE"
                    .equals(((ArticleListJob.ArticleListResult) result).getCustomizedData());
            if (((ArticleListJob.ArticleListResult) result).isSuccess()) {
                List<Article> articleList = ((ArticleListJob.ArticleListResult) result).articles;
                if (refreshing && !isPage) {
                    refreshing = false;
                    loadDuration = System.currentTimeMillis() - requestStartTime;
                    // The delay is the whole minimum, not what remains of it: with loadDuration at
                    // 600 ms, the list updates 1500 ms later, about 2100 ms after the request. At
                    // 1500 ms or more, the delay is 0.
                    handler.postDelayed(new CommunityRefreshPostsTask(this, articleList),
                            loadDuration < MIN_LOADING_MS ? MIN_LOADING_MS : 0);
                } else if (loadingMore) {
                    loadingMore = false;
                    loadMoreDuration = System.currentTimeMillis() - loadMoreStartTime;
                    // An empty page resets the scroll listener and posts the no-more-posts task,
                    // on the same delay rule with MIN_REFRESH_MS.
                    if (articleList.size() == 0) {
                        scrollListener.resetLoading();
                        handler.postDelayed(new CommunityNoMorePostTask(this),
                                loadMoreDuration < MIN_REFRESH_MS ? MIN_REFRESH_MS : 0);
                    } else {
                        handler.postDelayed(new CommunityAppendPostsTask(this, articleList),
                                loadMoreDuration < MIN_REFRESH_MS ? MIN_REFRESH_MS : 0);
                    }
                } else {
                	// With neither flag set (first load or retry), the list is shown and its items
                	// replaced with no delay.
                	showContent();
                    postAdapter.setItems(articleList);
                }
            } else {
                // A network-error toast is shown on every failure; then only the active mode is
                // undone.
                CommonUtils.showToastNetworkError((Context) getActivity());
                if (refreshing && !isPage) {
                    refreshing = false;
                    handler.post(new CommunityStopRefreshTask(this));
                } else if (loadingMore) {
                    loadingMore = false;
                    scrollListener.resetLoading();
                    loadingFooter.setVisibility(View.GONE);
                } else {
                    // A failed first load or retry shows the error page with its reload button.
                    showErrorState();
                }
            }
        }
    }
    
    /**
     * The handler is static and keeps only a weak reference, so pending messages do not keep the
     * fragment alive. Runnables given to postDelayed are run without passing through
     * handleMessage, so this check covers only messages sent with a what code.
     */
    static class WeakFragmentHandler extends Handler {
        private final WeakReference<Fragment> fragmentRef;
        public WeakFragmentHandler(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            if (null == fragmentRef.get()) {
                return;
            }

            // The cast requires the handler to have been built with a CommunityFragment.
            CommunityFragment fragment = (CommunityFragment) fragmentRef.get();
            switch (message.what) {
                case MSG_DELAYED_REFRESH:
                    fragment.onDelayedRefresh();
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    }

    /**
     * This listener is an inner class, so it uses the fragment's footer and loadMore. The footer
     * is shown before each request and hidden when the listener reports the load complete.
     */
    class EndlessScrollListener extends LoadMoreScrollListener {
        @Override
        protected void onLoadMore(int page) {
            loadingFooter.setVisibility(View.VISIBLE);
            loadMore();
        }

        @Override
        public void onLoadComplete() {
            loadingFooter.setVisibility(View.GONE);
        }
    }
}
