/*
 * Shows a pull-to-refresh list of TreasureResult records requested with "1" as the first
 * TreasureResultBuyOfOneJob argument, and appends rows when the list stops at its end. Each
 * trigger sets mLoadStatus and queues a job tagged with TAG, and onEventMainThread uses
 * mLoadStatus to build, replace or extend the list. mLoadingMore blocks repeated page requests
 * while one is queued. The footer that paging depends on is attached only when more than 3 rows
 * are loaded.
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
import com.galdador.harbor.adapter.TreasureResultOngoingAdapter;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.model.TreasureResult;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TreasureResultOngoingFragment extends Fragment {

	private static final String TAG = "TreasureResultOngoingFragment";
	private View mView;
	private ListView listView;
	private ArrayList<TreasureResult> mList;
    private TreasureResultOngoingAdapter adapter;
    private View mFootView;
    private LinearLayout mNoNetworkView;
    private Button mReloadButton;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Handler mHandler;
    //加载状态： 0-第一次进入加载 1-下拉刷新 2-上拉加载
    private int mLoadStatus = 0;
    /**
     * Position of the last visible row, footer included; compared with adapter.getCount() to
     * detect that the footer is on screen.
     */
    private int mBottomItem;
    /**
     * True from queuing a page request until the next reply clears it; pull-to-refresh does not
     * check it.
     */
    private boolean mLoadingMore = false;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The retained view keeps rows and listeners across view recreation and stops the first
		// request from being queued again.
		if (mView != null) {
			return mView;
		} else {
			mView = inflater.inflate(R.layout.fragment_treasure_result_all, container, false);
			
			listView = (ListView)mView.findViewById(R.id.treasure_result_all_list);
			mNoNetworkView = (LinearLayout) mView.findViewById(R.id.no_network_view);
        	mReloadButton = (Button) mNoNetworkView.findViewById(R.id.reload_button);
            mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.treasure_result_all_refresh_layout);
            mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.booking_ship_list_foot,  null);
            mList = new ArrayList<TreasureResult>();
            mHandler = new Handler();
            setRefreshHandler();
			
			// first time get data
            TreasureResultBuyOfOneJob mJob = TreasureResultBuyOfOneJob.instance("1", "10", "1", "0");
            if(mJob != null){
                mJob.setCustomizedData(TAG);
                GlobalApplication.getInstance().getJobManager().addJobInBackground(mJob);
            }
		}
		return mView;
	}
	
	private void setRefreshHandler() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before queuing so the reply replaces the rows in case 1.
                mLoadStatus = 1;
                TreasureResultBuyOfOneJob mJob = TreasureResultBuyOfOneJob.instance("1" , "10" , "1" , "0");
                if(mJob != null){
                    mJob.setCustomizedData(TAG);
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(mJob);
                }
                // Hides the spinner after 1000 ms whether or not a reply has come.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动到底部并停止时加载下一页
                if (mBottomItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !mLoadingMore) {
                    mLoadStatus = 2;
                    TreasureResultBuyOfOneJob mJob = 
                    		TreasureResultBuyOfOneJob.instance("1" , "10" , "0" , String.valueOf(adapter.getCount()));
                    if(mJob != null){
                        mJob.setCustomizedData(TAG);
                        // The flag is raised only when a job was created, so a null job leaves
                        // paging open for the next scroll.
                        mLoadingMore = true;
                        GlobalApplication.getInstance().getJobManager().addJobInBackground(mJob);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mBottomItem = firstVisibleItem + visibleItemCount -1;
            }
        });

        mReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries as a first load after a failed one, so a success rebuilds the adapter.
                mNoNetworkView.setVisibility(View.GONE);
                mLoadStatus = 0;
                TreasureResultBuyOfOneJob mJob = TreasureResultBuyOfOneJob.instance("1" , "10" , "1" , "0");
                if(mJob != null){
                    mJob.setCustomizedData(TAG);
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(mJob);
                }
            }
        });
    }
	
	public void onEventMainThread(final TreasureResultBuyOfOneJob.TreasureResultBuyOfOneResult feedback) {
        // Clears the flag before any branching, for every invalid reply whatever its tag and for
        // valid replies with this tag, so any error result allows paging again.
        if (!feedback.isValid() || TextUtils.equals(feedback.getCustomizedData(), TAG)) {
            mLoadingMore = false;
        }
        if (feedback.isValid()) {
            if (TextUtils.equals(feedback.getCustomizedData(), TAG)) {
                if (TextUtils.equals(feedback.getCode() + "", "200")) {
                    ArrayList<TreasureResult> listTemp = (ArrayList<TreasureResult>) feedback.getResultList();
                    switch (mLoadStatus){
                        case 0:
                            mList.clear();
                            mList.addAll(listTemp);
                            adapter = new TreasureResultOngoingAdapter(getActivity(), mList);
                            listView.setAdapter(adapter);
                            // The threshold here is more than 3 rows before the footer, and so
                            // paging, is enabled.
                            if(mList.size() > 3) {
								listView.addFooterView(mFootView);
							}
                            break;
                        case 1:
                            mList.clear();
                            mList.addAll(listTemp);
                            if (adapter == null) {
                                adapter = new TreasureResultOngoingAdapter(getActivity(), mList);
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            // Adds the footer only if it is not already attached and the refreshed
                            // list is long enough.
                            if(listView.getFooterViewsCount() == 0 && mList.size() > 3){
                                listView.addFooterView(mFootView);
                            }
                            // Hides the spinner as soon as a successful refresh arrives, before
                            // the 1000 ms timer fires.
                            mSwipeRefreshLayout.setRefreshing(false);
                            break;
                        case 2:
                            mList.addAll(listTemp);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }else {
                    // Any non-200 code removes the footer, which stops paging until a refresh adds
                    // it back.
                    listView.removeFooterView(mFootView);
                    Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        } else if(feedback.isNetworkError()){
            // Only a failed first load shows the reload view; a failed refresh or page request
            // keeps the rows and shows a toast.
            switch (mLoadStatus){
                case 0:
                    mNoNetworkView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if(feedback.isProtocolError()){
            // A protocol error is treated as the end of the data only while loading more.
            if(mLoadStatus == 2) {
                listView.removeFooterView(mFootView);
                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered from onCreate to onDestroy, the same lifetime as the retained mView.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
}
