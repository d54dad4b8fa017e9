/*
 * Shows a pull-to-refresh list of TreasureResult records fetched by queuing
 * TreasureResultBuyOfOneJob with "0" as its first argument, and appends further rows when the list
 * is scrolled to its end. Each job is tagged with TAG, and its reply comes back as an EventBus
 * event on the main thread, where onEventMainThread keeps only replies carrying that tag.
 * mLoadStatus links the two sides: onCreateView and the listeners set it before queuing a job, and
 * the handler reads it to decide whether to build, replace or extend the list.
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
import com.galdador.harbor.adapter.TreasureResultAllAdapter;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.model.TreasureResult;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TreasureResultAllFragment extends Fragment{

	private static final String TAG = "TreasureResultAllFragment";
	private View mView;
	private ListView listView;
	private ArrayList<TreasureResult> mList;// 可空
    private TreasureResultAllAdapter adapter;// 可空
    private View mFootView;// 可空
    private LinearLayout mNoNetworkView;// 可空
    private Button mReloadButton;// 可空
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Handler mHandler;// 可空
    //加载状态： 0-第一次进入加载 1-下拉刷新 2-上拉加载
    private int mLoadStatus = 0;
    //获取ListView最底部条目
    private int mBottomItem;
	
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in mView, so when the fragment's view is recreated the same
		// view, rows and listeners come back and the first request is not sent again.
		if (mView != null) {
			return mView;
		} else {
			mView = inflater.inflate(R.layout.fragment_treasure_result_all, container, false);
			
			listView = (ListView)mView.findViewById(R.id.treasure_result_all_list);
			mNoNetworkView = (LinearLayout) mView.findViewById(R.id.no_network_view);
        	mReloadButton = (Button) mNoNetworkView.findViewById(R.id.reload_button);
            mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.treasure_result_all_refresh_layout);
            // Inflated without a parent so it can be attached to the ListView later and removed
            // again as replies arrive.
            mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.booking_ship_list_foot,  null);
            mList = new ArrayList<TreasureResult>();
            mHandler = new Handler();
            // Must follow the lookups above, since setRefreshHandler dereferences
            // mSwipeRefreshLayout, listView and mReloadButton.
            setRefreshHandler();
			
			// first time get data
            TreasureResultBuyOfOneJob mJob = TreasureResultBuyOfOneJob.instance("0", "10", "1", "0");
            if(mJob != null){
                mJob.setCustomizedData(TAG);
                // addJobInBackground only queues the job; the result is delivered later to
                // onEventMainThread.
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
                // Set before queuing so the reply is handled by case 1 and replaces the rows
                // instead of appending to them.
                mLoadStatus = 1;
                TreasureResultBuyOfOneJob mJob = TreasureResultBuyOfOneJob.instance("0" , "10" , "1" , "0");
                if(mJob != null){
                    mJob.setCustomizedData(TAG);
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(mJob);
                }
                // The spinner is hidden after 1000 ms whatever happens to the request; a
                // successful reply in case 1 may hide it sooner.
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
                if (mBottomItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ) {
                    mLoadStatus = 2;
                    TreasureResultBuyOfOneJob mJob = 
                    		TreasureResultBuyOfOneJob.instance("0" , "10" , "0" , String.valueOf(adapter.getCount()));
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
                // Hides the error view a failed first load showed and retries as a first load, so
                // a success rebuilds the adapter.
                mNoNetworkView.setVisibility(View.GONE);
                mLoadStatus = 0;
                TreasureResultBuyOfOneJob mJob = TreasureResultBuyOfOneJob.instance("0" , "10" , "1" , "0");
                if(mJob != null){
                    mJob.setCustomizedData(TAG);
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(mJob);
                }
            }
        });
    }
	
	/**
	 * Receives every TreasureResultBuyOfOneResult posted on the default bus, including replies to
	 * jobs that other fragments tag with their own names, so the tag check below picks out this
	 * fragment's replies. getCode() is turned into text before comparing with "200", so success is
	 * matched on that text form.
	 */
	public void onEventMainThread(final TreasureResultBuyOfOneJob.TreasureResultBuyOfOneResult feedback) {
        if (feedback.isValid()) {
            if (TextUtils.equals(feedback.getCustomizedData(), TAG)) {
                if (TextUtils.equals(feedback.getCode() + "", "200")) {
                    ArrayList<TreasureResult> listTemp = (ArrayList<TreasureResult>) feedback.getResultList();
                    // Case 0 replaces the list and creates the adapter. Case 1 replaces the
                    // contents, creating the adapter if none exists yet, and case 2 appends a
                    // page to the existing adapter.
                    switch (mLoadStatus){
                        case 0:
                            mList.clear();
                            mList.addAll(listTemp);
                            adapter = new TreasureResultAllAdapter(getActivity(), mList);
                            listView.setAdapter(adapter);
                            // The footer, which the scroll listener needs in order to request
                            // more, is attached only when the first reply holds more than 2 rows.
                            if(mList.size() > 2) {
								listView.addFooterView(mFootView);
							}
                            break;
                        case 1:
                            mList.clear();
                            mList.addAll(listTemp);
                            if (adapter == null) {
                                adapter = new TreasureResultAllAdapter(getActivity(), mList);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The footer count check avoids attaching the footer twice when a
                            // refresh follows a first load that already added it.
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
        } else if(feedback.isNetworkError() && TextUtils.equals(feedback.getCustomizedData(), TAG)){
            // Only a failed first load shows the reload view; a failed refresh or page request
            // keeps the current rows and shows a toast.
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
        } else if(feedback.isProtocolError() && TextUtils.equals(feedback.getCustomizedData(), TAG)){
            // A protocol error is acted on only while loading more, where it is treated like
            // reaching the end of the data.
            if(mLoadStatus == 2) {
                // 没有更多数据的情况，及时移除footView.
                listView.removeFooterView(mFootView);
                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration lasts from onCreate to onDestroy, the same span as the retained mView, so
		// replies that arrive while the view is detached still update it.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
}
