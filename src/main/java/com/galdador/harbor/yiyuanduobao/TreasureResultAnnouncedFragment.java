/*
 * Fills a list with result items. onCreateView queues a TreasureResultBuyOfOneJob whose first
 * argument is "2" and tags it "TreasureResultAnnouncedFragment"; onEventMainThread turns results
 * with that tag into list changes. The refresh, scroll and reload listeners write loadMode through
 * the static setter, which picks between rebuilding (0), replacing on refresh (1) and appending a
 * page (2). The view reuses the fragment_treasure_result_all layout and its ids.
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

import unnamed.TreasureResultAnnouncedAdapter;
import unnamed.TreasureResultAnnouncedRefreshListener;
import unnamed.TreasureResultAnnouncedScrollListener;
import unnamed.TreasureResultItem;
import de.greenrobot.event.EventBus;

public class TreasureResultAnnouncedFragment extends TXBaseFragment {
    private static final String TAG = "TreasureResultAnnouncedFragment";

    private View rootView;
    private ListView listView;
    private TreasureResultAnnouncedAdapter adapter;

    LinearLayout noNetworkView;
    private Button reloadButton;

    private ArrayList<TreasureResultItem> items;

    private View footerView;
    private SwipeRefreshLayout refreshLayout;

    private Handler handler;

    //1刷新
    //0首次加载
    //2自然滑动加载
    private int loadMode =0;
    private boolean firstLoad = true;
    private int pageIndex;

    // 供外部监听器访问
    public static int setLoadMode(TreasureResultAnnouncedFragment fragment, int loadMode) {
        fragment.loadMode = loadMode;
        return loadMode;
    }

    public static SwipeRefreshLayout getRefreshLayout(TreasureResultAnnouncedFragment fragment) {
        return fragment.refreshLayout;
    }

    public static int setPageIndex(TreasureResultAnnouncedFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
        return pageIndex;
    }

    public static Handler getHandler(TreasureResultAnnouncedFragment fragment) {
        return fragment.handler;
    }

    public static int getPageIndex(TreasureResultAnnouncedFragment fragment) {
        return fragment.pageIndex;
    }

    public static TreasureResultAnnouncedAdapter getAdapter(TreasureResultAnnouncedFragment fragment) {
        return fragment.adapter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, so results still arrive while the view is torn
        // down and re-created.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the cached view on later calls keeps the listeners, the items list and the
        // first request from being set up again.
        if(rootView!=null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_treasure_result_all,container,false);
        listView =(ListView)rootView.findViewById(R.id.treasure_result_all_list);
        noNetworkView = (LinearLayout)rootView.findViewById(R.id.no_network_view);
        reloadButton =(Button)noNetworkView.findViewById(R.id.reload_button);

        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.treasure_result_all_refresh_layout);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.booking_ship_list_foot, null);
        items= new ArrayList<>();
        handler = new Handler();
        bindListeners();
        // The tag is the only thing separating this fragment's results from other fragments' on
        // the shared event type.
        TreasureResultBuyOfOneJob job = TreasureResultBuyOfOneJob.instance("2","10","1","0");
        if(job != null){
            job.setCustomizedData("TreasureResultAnnouncedFragment");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The dialog appears on the first resume only; the result handler closes it.
        if(firstLoad){
            showProgressDialog("请稍后...");
            firstLoad = false;
        }
    }

    private void bindListeners(){
        refreshLayout.setOnRefreshListener(new TreasureResultAnnouncedRefreshListener(this));
        listView.setOnScrollListener(new TreasureResultAnnouncedScrollListener(this));
        reloadButton.setOnClickListener(new TreasureResultAnnouncedReloadClickListener(this));
    }

    public void onEventMainThread(TreasureResultBuyOfOneJob.TreasureResultBuyOfOneResult event) {
        // Called before the tag check, so any result of this type closes the dialog.
        dismissProgressDialog();
        if(event.isSuccess()){
            if(TextUtils.equals(event.getCustomizedData(),"TreasureResultAnnouncedFragment")){
                // The code is compared as text, so a numeric 200 and the string "200" both match.
                if(TextUtils.equals(event.getCode()+"","200")){
                   ArrayList<TreasureResultItem> tmp = (ArrayList<TreasureResultItem>) event.getItems();
                    switch (loadMode){
                        //初次加载
                        case 0:
                            items.clear();
                            items.addAll(tmp);
                            adapter = new TreasureResultAnnouncedAdapter(getActivity(), items);
                            listView.setAdapter(adapter);
                            // More than two items add the footer: three items get one, two or
                            // fewer do not.
                            if (items.size() > 2) {
                                listView.addFooterView(footerView);
                            }
                            break;
                        //刷新
                        case 1:
                            items.clear();
                            items.addAll(tmp);
                            // Builds an adapter when the first load never produced one, as after a
                            // network error; otherwise items has already changed in place and a
                            // notify redraws it.
                            if(adapter==null){
                                adapter = new TreasureResultAnnouncedAdapter(getActivity(), items);
                                listView.setAdapter(adapter);
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                            // Checking the footer count first means two refreshes in a row add the
                            // footer only once.
                            if(listView.getFooterViewsCount()==0&&items.size()>2){
                                listView.addFooterView(footerView);
                            }
                            refreshLayout.setRefreshing(false);
                            break;
                        //滑动加载
                        case 2:
                            // Adds the page to the existing items; an adapter from mode 0 or 1
                            // must already be in place.
                            items.addAll(tmp);
                            adapter.notifyDataSetChanged();
                            break;

                    }
                }
                else{
                    // A non-200 code ends paging: the footer is removed, any refresh spinner stops
                    // and the user is told there is no more data.
                    listView.removeFooterView(footerView);
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(),"没有更多数据",Toast.LENGTH_SHORT).show();
                }
            }
        }else if(event.isNetworkError() && TextUtils.equals(event.getCustomizedData(),"TreasureResultAnnouncedFragment")){
            switch (loadMode){
                case 0:
                    // On a failed first load the no-network view appears, and its reload button
                    // starts over in mode 0.
                    noNetworkView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    Toast.makeText(getActivity(),getResources().getString(R.string.network_wrong),Toast.LENGTH_SHORT).show();
                    refreshLayout.setRefreshing(false);
                    break;
                case 2:
                    Toast.makeText(getActivity(),getResources().getString(R.string.network_wrong),Toast.LENGTH_SHORT).show();
                    break;
            }
        }else if(event.isEmptyResult() && TextUtils.equals(event.getCustomizedData(),"TreasureResultAnnouncedFragment")){
            // An empty result affects the list only while paging, where it removes the footer.
            if(loadMode==2){
                listView.removeFooterView(footerView);
                Toast.makeText(getActivity(),"没有更多数据",Toast.LENGTH_SHORT).show();
            }
        }
    }


}
