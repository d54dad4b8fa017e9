/*
 * Shows the first page of a ship's detail screen: an image pager, the ship's name, place and
 * introduction, and a grid of up to eight activities. onCreateView inflates the layout and looks
 * up the views, and bindShipData then stores the ship fields, builds the pager pages and binds
 * text, listeners and the grid, so it may run only once the view exists. Auto-scrolling is driven
 * through scrollHandler and gated by the autoScrolling flag, which startAutoScroll and onResume
 * set and onPause clears. Clicks open the map, captain or activity detail screens.
 */
package com.galdador.harbor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.activity.ActivityDetailActivity;
import com.galdador.harbor.activity.CaptainDetailActivity;
import com.galdador.harbor.map.LocationActivity;
import com.galdador.harbor.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityItem;
import unnamed.ClickEventTracker;
import com.orhanobut.logger.Logger;
import unnamed.ShipActivityAdapter;
import unnamed.ShipDetailFirstHandler;
import unnamed.ShipDetailFirstStartScrollRunnable;
import unnamed.ShipDetailFirstTouchListener;
import unnamed.ShipDetailItemClickListener;
import unnamed.ShipPagerAdapter;

/**
 * 描述：游艇详情页面第一个fragment
 */
public class ShipDetailFirstFragment extends Fragment implements View.OnClickListener,ShipPagerAdapter.OnPageClickListener {

    private LayoutInflater layoutInflater;

    //view 的容器
     private List<View> pageViews;

    private ViewPager viewPager;
    //viewpager页面的适配器
    private ShipPagerAdapter viewPagerAdapter;

    //viewpager是否正在自动滚动

    private boolean autoScrolling = false;

    //滚动的handler
    private Handler scrollHandler = new ShipDetailFirstHandler(this);
    /**
     * The message that onResume schedules and that onPause and onDestroy remove from
     * scrollHandler.
     */
    private static final int MSG_AUTO_SCROLL = 2;
    private String shipId;
    private ArrayList<String> imageUrls;
    private String introduction;
    private String shipName;
    private String locationCity;
    private String locationAddress;
    private ArrayList<ActivityItem> activities;
    private String longitude;
    private String latitude;

    private View rootView;
    private TextView shipNameText;
    private ImageView localImage;
    private TextView localText;
    private TextView introduceText;
    private FrameLayout captainContainer;
    private TextView activityText;
    private ImageView moreActivityImage;
    private GridViewForScrollView activityGrid;
    /**
     * Items actually shown in the grid, at most eight taken from activities; bindActivities fills
     * it and the grid adapter is handed this list.
     */
    private List<ActivityItem> activityItems;
    private ShipActivityAdapter activityAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflated without a parent; the fragment returns it as its view, and every later view
       // lookup goes through it.
       rootView = inflater.inflate(R.layout.fragment_ship_detail_first,null);
        // Kept for loadPageImages, which inflates one page layout per image long after this method
        // has returned.
        layoutInflater = inflater;
        initViews();

        return rootView;
    }

    public void initViews(){
        // The ship id comes from the host activity's intent extra shipID and is passed on by
        // openActivityDetail; it is null when the extra is absent.
        shipId = getActivity().getIntent().getStringExtra("shipID");

        viewPager = (ViewPager) rootView.findViewById(R.id.ship_viewpager);
        pageViews = new ArrayList<View>();

        shipNameText = (TextView) rootView.findViewById(R.id.ship_name);
        localImage = (ImageView) rootView.findViewById(R.id.local_image);
        localText = (TextView) rootView.findViewById(R.id.local_text);
        introduceText = (TextView) rootView.findViewById(R.id.ship_detail_introduce);
        activityText = (TextView) rootView.findViewById(R.id.ship_activity_text);
        activityText.setText(getResources().getString(R.string.ship_activity_text));
        moreActivityImage = (ImageView) rootView.findViewById(R.id.more_ship_activity);
        moreActivityImage.setImageResource(R.mipmap.more_ship_activity);
        captainContainer = (FrameLayout) rootView.findViewById(R.id.captain);

        activityGrid = (GridViewForScrollView) rootView.findViewById(R.id.ship_activity_grid);
        activityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
       // Starts empty; bindActivities appends without clearing, so a second bindShipData call adds
       // items on top of the first.
       activityItems = new ArrayList<ActivityItem>();

    }

    public void bindShipData(String shipName,String locationCity,String locationAddress,String introduction,ArrayList<String> imageUrls,ArrayList<ActivityItem> activities,String longitude,String latitude){
        //相册的url
        this.imageUrls = imageUrls;
        //介绍
        this.introduction = introduction;
        //游艇名称
        this.shipName = shipName;
        //城市
        this.locationCity = locationCity;
        //地址
        this.locationAddress = locationAddress;
        //游艇的活动
        this.activities = activities;
        //经度
        this.longitude = longitude;
        //纬度
        this.latitude = latitude;

        //如果image和activity都为空，则提示数据为空
        if((imageUrls == null || imageUrls.size() == 0) && (activities == null || activities.size() == 0)){
            // Nothing is loaded or bound when both the image list and the activity list are
            // empty. The pager, listeners, ship info and grid all stay empty after this early
            // return.
            Toast.makeText(getActivity(),"ship first fragment data is null!!!",Toast.LENGTH_SHORT).show();
            return;
        }

        //加载图片列表
        if(imageUrls != null) {
            // pageViews is only appended to, so pages from an earlier call stay in the list.
            loadPageImages();
        }
        //添加adapter
        viewPagerAdapter = new ShipPagerAdapter(pageViews,this);
        // The adapter is set even with no pages, for example when there are activities but no
        // images.
        viewPager.setAdapter(viewPagerAdapter);

        // Example: with 3 pages the pager starts at item 300, a multiple of the page count with
        // 300 positions before it. A single page gets neither the offset, auto-scroll nor the
        // touch listener.
        if(pageViews != null && pageViews.size() > 1){
            //从较大的位置开始显示，以便循环滑动
            viewPager.setCurrentItem(pageViews.size() * 100);

            //如果有多页时，则自动切换到下一页
            startAutoScroll();
        }
        //添加监听
        setListeners();

        bindShipInfo();
        if(activities != null) {
            bindActivities();
        }

        // Built after bindActivities so the grid gets the already trimmed list.
        activityAdapter = new ShipActivityAdapter(getActivity(),activityItems);
        activityGrid.setAdapter(activityAdapter);
    }


    /**
     * 加载图片
     */
    public void loadPageImages(){
        // Each URL gets the suffix @30p before Picasso loads it into a fresh page, which shows the
        // placeholder until the image arrives.
        for (int i = 0;i<imageUrls.size();i++){
            View view = layoutInflater.inflate(R.layout.fragment_ship_detail_viewpager,null);
            ImageView imageView = (ImageView) view.findViewById(R.id.ship_detail_image);
            Picasso.with(getActivity())
                    .load(imageUrls.get(i) + "@30p")
                    .placeholder(R.mipmap.load_image)
                    .fit()
                    .into(imageView);

            pageViews.add(view);
        }
        //页数为2，则添加两次
        if(pageViews.size() == 2){
            for (int i = 0;i<2;i++){
                View view = layoutInflater.inflate(R.layout.fragment_ship_detail_viewpager,null);
                ImageView imageView = (ImageView) view.findViewById(R.id.ship_detail_image);
                Picasso.with(getActivity())
                        .load(imageUrls.get(i) + "@30p")
                        .placeholder(R.mipmap.load_image)
                        .fit()
                        .into(imageView);

                pageViews.add(view);
            }
        }
    }

    /**
     * Static accessors read or set private fields of a given fragment from code outside the class.
     */
    public static Handler getScrollHandler(ShipDetailFirstFragment fragment){
        return fragment.scrollHandler;
    }
    public static ViewPager getViewPager(ShipDetailFirstFragment fragment){
        return fragment.viewPager;
    }

    public static boolean setAutoScrolling(ShipDetailFirstFragment fragment,boolean scroll) {
        fragment.autoScrolling = scroll;
        return fragment.autoScrolling;
    }

    /**
     * The flag stops a second call from posting another start runnable while a scroll is marked as
     * running; the runnable is queued on scrollHandler, not run here.
     */
    public void startAutoScroll(){
        //在scrollHandler 中调用
        if(!autoScrolling){
            scrollHandler.post(new ShipDetailFirstStartScrollRunnable(this));
            autoScrolling = true;
        }
    }

    /**
     * Fills the text views from fields set by bindShipData; city and address are joined with no
     * separator, and a null part appears as the text null.
     */
    public void bindShipInfo(){
        //游艇名称
        shipNameText.setText(shipName);
        //定位图标
        localImage.setImageResource(R.mipmap.local_image);
        //地址
        localText.setText(locationCity + locationAddress);
        //游艇介绍
        introduceText.setText(introduction);

    }

    public void bindActivities(){

        //如果列表的数据大于8，则截取前8条数据，并显示more图标，点击时跳转到活动详情
        if(activities.size() > 8){
            // Example: 12 activities show the first 8 plus the more icon; 5 activities show all 5
            // and hide the icon.
            for(int i =0;i<8;i++){
                activityItems.add(activities.get(i));
            }
            moreActivityImage.setVisibility(View.VISIBLE);
        }else {
            activityItems.addAll(activities);
            moreActivityImage.setVisibility(View.GONE);
        }

    }

    public void setListeners(){
        // The swipe touch listener is attached only with at least two pages, the same condition
        // under which auto-scroll starts.
        if(pageViews != null && pageViews.size() > 1) {
            viewPager.setOnTouchListener(new ShipDetailFirstTouchListener(this));
        }
        localImage.setOnClickListener(this);
        localText.setOnClickListener(this);
        moreActivityImage.setOnClickListener(this);
        captainContainer.setOnClickListener(this);

        activityGrid.setOnItemClickListener(new ShipDetailItemClickListener(this));

    }

    public static String getShipId(ShipDetailFirstFragment fragment){
        return fragment.shipId;
    }

    public static List getActivityItems(ShipDetailFirstFragment fragment){
        return fragment.activityItems;
    }

    @Override
    public void onPageClick() {

    }

    @Override
    public void onClick(View view) {
        // The location icon and the location text share one case, so both log the same event and
        // open the map.
        switch (view.getId()){
            case R.id.local_image:
            case R.id.local_text:
                //事件统计
                ClickEventTracker.trackBoatDetailAdress(getActivity());

                openLocation();
                break;

            case R.id.captain:
                //点击跳转到船长页面
                Intent captainIntent = new Intent(getActivity(),CaptainDetailActivity.class);
                startActivity(captainIntent);
                break;

            case R.id.more_ship_activity:
                //事件统计
                ClickEventTracker.trackBoatDetailItems(getActivity());

                openActivityDetail();
                break;
        }
    }

    public void openLocation(){

        Intent intent = new Intent(getActivity(),LocationActivity.class);

        // Coordinates are sent only when both strings are non-empty, and they must parse as
        // numbers or Double.parseDouble throws NumberFormatException. Without them
        // LocationActivity gets only the location text.
        if(!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)){
            intent.putExtra("longitude",Double.parseDouble(longitude));
            intent.putExtra("latitude",Double.parseDouble(latitude));
        }else{

           Logger.d("longitude or latitude is null !");

        }


        intent.putExtra("location",locationCity + locationAddress);

        startActivity(intent);

    }
    public void openActivityDetail(){
        Intent intent = new Intent();
        // The activity detail screen is opened at position 0 for this ship's id.
        intent.putExtra("position",0);
        intent.putExtra("shipID",shipId);
        intent.setClass(getActivity(),ActivityDetailActivity.class);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // After a pause the scroll restarts with a 3-second delay, only for a multi-page pager and
        // only if no scroll is marked as running.
        if(!autoScrolling && viewPager != null && pageViews != null && pageViews.size() > 1){
            scrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL,3*1000);
            autoScrolling = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //退出时移除消息
        scrollHandler.removeMessages(MSG_AUTO_SCROLL);
        autoScrolling = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager.clearOnPageChangeListeners();
        // Drops queued MSG_AUTO_SCROLL messages so none is delivered after the fragment is
        // destroyed.
        scrollHandler.removeMessages(MSG_AUTO_SCROLL);
    }







}
