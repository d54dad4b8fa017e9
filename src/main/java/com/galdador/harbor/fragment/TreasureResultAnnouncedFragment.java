/*
 * Shows a pull-to-refresh list of TreasureResult records requested with "2" as the first
 * TreasureResultBuyOfOneJob argument, and appends rows when the list stops at its end. Each
 * trigger sets mLoadStatus and queues a job tagged with TAG; onEventMainThread receives the reply
 * on the main thread and uses mLoadStatus to build, replace or extend the list. mLoadingMore keeps
 * paging and pull-to-refresh from overlapping. It is set when a page request is queued and blocks
 * further page requests and refreshes. It is cleared when a valid reply with this tag arrives, or
 * when a network or protocol error comes back while loading more.
 */
package com.galdador.harbor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.adapter.TreasureResultAnnouncedAdapter;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.model.TreasureResult;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TreasureResultAnnouncedFragment extends Fragment{

	private static final String TAG = "TreasureResultAnnouncedFragment";
	private View mView;
	private ListView listView;
	private TreasureResultAnnouncedAdapter adapter;
	private ArrayList<TreasureResult> mList;// 可空
    private View mFootView;// 可空
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mNoNetworkView;// 可空
    private Button mReloadButton;// 可空
    private Handler mHandler;// 可空
    //加载状态： 0-第一次进入加载 1-下拉刷新 2-上拉加载
    private int mLoadStatus = 0;
    //获取ListView最底部条目
    private int mBottomItem;
    //上拉加载请求是否仍在进行
    private boolean mLoadingMore = false;
	
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returning the retained view keeps the rows, listeners and flags, and stops the first
		// request from being queued again.
		if (mView != null) {
			return mView;
		} else {
			mView = inflater.inflate(R.layout.fragment_treasure_result_all, container,
					false);
			
			listView = (ListView)mView.findViewById(R.id.treasure_result_all_list);
			mNoNetworkView = (LinearLayout) mView.findViewById(R.id.no_network_view);
        	mReloadButton = (Button) mNoNetworkView.findViewById(R.id.reload_button);
            mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.treasure_result_all_refresh_layout);
            mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.booking_ship_list_foot,  null);
            mList = new ArrayList<TreasureResult>();
            mHandler = new Handler();
            // Must follow the view lookups above, since the listeners are attached to
            // mSwipeRefreshLayout, listView and mReloadButton.
            setRefreshHandler();
			
			// first time get data
            TreasureResultBuyOfOneJob mJob = TreasureResultBuyOfOneJob.instance("2", "10", "1", "0");
            if(mJob != null){
                mJob.setCustomizedData(TAG);
                GlobalApplication.getInstance().getJobManager().addJobInBackground(mJob);
            }
		}
		return mView;
	}
	
	private void setRefreshHandler() {
        //设定刷新Handler
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a refresh were queued now, mLoadStatus would become 1 and the pending page's
                // reply would replace the list with just that page; the refresh is dropped and the
                // spinner hidden instead.
                if (mLoadingMore) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                mLoadStatus = 1;
                TreasureResultBuyOfOneJob mJob = TreasureResultBuyOfOneJob.instance("2" , "10" , "1" , "0");
                if(mJob != null){
                    mJob.setCustomizedData(TAG);
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(mJob);
                }
                // Hides the spinner after 1000 ms even if no reply has come; a successful case 1
                // reply hides it too.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        //设定ListView滑动监听器
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                //如果滑动到底部，则scrollState为OnScrollListener.SCROLL_STATE_IDLE
                //此时mBottomItem值与adapter.getCount（）相等
                if (!mLoadingMore && mBottomItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ) {
                    mLoadStatus = 2;
                    // Raised before queuing, so onRefresh and the next scroll stop already see it.
                    mLoadingMore = true;
                    TreasureResultBuyOfOneJob mJob = 
                    		TreasureResultBuyOfOneJob.instance("2" , "10" , "0" , String.valueOf(adapter.getCount()));
                    if(mJob != null){
                        mJob.setCustomizedData(TAG);
                        GlobalApplication.getInstance().getJobManager().addJobInBackground(mJob);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //记录当前ListView最后一个有数据的条目
                mBottomItem = firstVisibleItem + visibleItemCount -1;
            }
        });

        //无网络视图上“重新加载”按钮设置事件
        mReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view from a failed first load and retries as a first load, so a
                // success rebuilds the adapter.
                mNoNetworkView.setVisibility(View.GONE);
                mLoadStatus = 0;
                TreasureResultBuyOfOneJob mJob = TreasureResultBuyOfOneJob.instance("2" , "10" , "1" , "0");
                if(mJob != null){
                    mJob.setCustomizedData(TAG);
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(mJob);
                }
            }
        });
    }
	
	/**
	 * Gets every TreasureResultBuyOfOneResult on the default bus, including replies to jobs that
	 * other fragments tag with their own names; the tag check keeps this fragment's valid replies.
	 * getCode() is compared as text with "200".
	 */
	public void onEventMainThread(final TreasureResultBuyOfOneJob.TreasureResultBuyOfOneResult feedback) {
        if (feedback.isValid()) {
            if (TextUtils.equals(feedback.getCustomizedData(), TAG)) {
                // Cleared for every valid reply with this tag, success or not and in any load
                // status, before the code is checked.
                mLoadingMore = false;
                if (TextUtils.equals(feedback.getCode() + "", "200")) {
                    ArrayList<TreasureResult> listTemp = (ArrayList<TreasureResult>) feedback.getResultList();
                    // Case 0 creates the adapter, as does case 1 when none exists yet. Cases 1 and 2 call notifyDataSetChanged on
                    // it, case 1 after replacing the contents and case 2 after appending.
                    switch (mLoadStatus){
                        case 0:
                            mList.clear();
                            mList.addAll(listTemp);
                            adapter = new TreasureResultAnnouncedAdapter(getActivity(), mList);
                            listView.setAdapter(adapter);
                            // The footer, needed by the scroll check to request more, is attached
                            // only when the first reply has more than 2 rows.
                            if(mList.size() > 2) {
								listView.addFooterView(mFootView);
							}
                            break;
                        case 1:
                            mList.clear();
                            mList.addAll(listTemp);
                            if (adapter == null) {
                                adapter = new TreasureResultAnnouncedAdapter(getActivity(), mList);
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            // The footer count check avoids adding the footer twice when it is
                            // already attached.
                            if(listView.getFooterViewsCount() == 0 && mList.size() > 2){
                                listView.addFooterView(mFootView);
                            }
                            // 下拉刷新，及时隐藏
                            mSwipeRefreshLayout.setRefreshing(false);
                            break;
                        case 2:
                            mList.addAll(listTemp);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }else {
                    // 没有更多数据的情况，及时移除footView.
                    listView.removeFooterView(mFootView);
                    Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        } else if(feedback.isNetworkError()){
            // A failed first load shows the reload view; a failed refresh or page request keeps
            // the rows and only shows a toast.
            switch (mLoadStatus){
                case 0:
                    mNoNetworkView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Clearing the flag lets the next stop at the bottom retry the same offset.
                    mLoadingMore = false;
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if(feedback.isProtocolError()){
            // Only a page request treats a protocol error as the end of the data; the flag is
            // cleared so paging is no longer blocked.
            if(mLoadStatus == 2) {
                mLoadingMore = false;
                // 没有更多数据的情况，及时移除footView.
                listView.removeFooterView(mFootView);
                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered from onCreate to onDestroy, matching the lifetime of the retained mView.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
}
