/*
 * Shows the detail page of one treasure item and a paged list of participant records below it.
 * onCreate reads the treasureId extra, registers with EventBus, and init binds the views and
 * queues the detail job. Each job result comes back through an onEventMainThread overload, which
 * stores data in shared fields (indianaDetailItem, list, recordPersonList, recordPersonList2) and
 * posts a message to mHandler, which updates the UI. When the list scrolls to its end and stops, a
 * footer is shown and the next page is requested 500 ms later. Each page reply is handled in
 * mHandler, where the footer is removed and any new records are appended.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.adapter.IndianaDetailAdapter;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.model.IndianaDetailItem;
import com.galdador.harbor.job.model.RecordPerson;
import com.galdador.harbor.job.network.IndianaDetailListJob;
import com.galdador.harbor.job.network.IndiananDetailJob;
import com.galdador.harbor.util.CommonUtils;
import android.util.Log;
import com.galdador.harbor.yiyuanduobao.OrderActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndianaDetailAct extends GaldadorBaseActivity implements View.OnClickListener {
    private static final String TAG = "IndianaDetailAct";

    private View mFootView;
    private ImageView mIvBack;  //返回按钮
    private ImageView mIvPic;   //图片
    private TextView mTvTimeNumb;   //时效
    private TextView mTvTotalNumb;  //总共人次
    private TextView mTvRemainingNumb;  //剩余人次
    private TextView mTvName;   //名字
    private ProgressBar mProgressBar;   //进度条
    private Button mBtnImageDetail; //图片详情
    private TextView mTvTime;   //时间
    private ListView mListView; //listview
    private Button mBtn;    //立即参与按钮

    /**
     * Outcomes of a next-page request, kept distinct from the detail-request codes below so one
     * handler can tell them apart.
     */
    private static final int MSG_SUCCESS = 2034;//成功
    private static final int MSG_FAILE = 2035;//失败

    /**
     * Null when the launching intent has no "treasureId" extra.
     */
    private String treasureId;//通过Intent传入的treasureId
    private LayoutInflater mLayoutInflater;
    /**
     * Null until a valid detail result arrives; refreshDetail, getList and the join button all
     * read it.
     */
    private IndianaDetailItem indianaDetailItem;

    private static final int MSG_GET_DETAIL_SUCCESS = 2036;//成功
    private static final int MSG_GET_DETAIL_FAILE = 2037;//失败

    private Intent intent;

    /**
     * Position just past the last visible row, updated on every scroll and compared with the
     * adapter count to detect the list end.
     */
    private int mBottomItem;

    private IndianaDetailAdapter myAdapter;
    private ArrayList<String> list;


    /**
     * Runs on the main thread and turns job outcomes into UI updates; the event methods fill the
     * fields first, then post the message.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_GET_DETAIL_SUCCESS:
                    // Runs even when there are no records, so the header fields show as soon as
                    // the detail arrives.
                    refreshDetail();
                    if (recordPersonList != null && recordPersonList.size() > 0) {
                        // The adapter is attached only once there is at least one record; an empty
                        // first page leaves the list without data.
                        myAdapter.setData(recordPersonList);
                        mListView.setAdapter(myAdapter);
                    }
                    break;
                case MSG_GET_DETAIL_FAILE:
                    break;
                case MSG_SUCCESS:
                    // recordPersonList2 holds only the page just fetched; an empty page removes
                    // the footer and tells the user there is no more data.
                    if (recordPersonList2 != null && recordPersonList2.size() > 0) {
                        myAdapter.appendData(recordPersonList2);
                        mListView.removeFooterView(mFootView);
                    } else {
                        mListView.removeFooterView(mFootView);
                        Toast.makeText(IndianaDetailAct.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MSG_FAILE:
                    // arg1 is 1 for a network error and 2 for a protocol error, as set in the
                    // event methods; it is only logged.
                    int index = msg.arg1;
                    Log.d(TAG, "error type:" + index);

                    mListView.removeFooterView(mFootView);
                    Toast.makeText(IndianaDetailAct.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * First page of records, replaced as a whole by the detail result; its last entry's index is
     * used by getList for paging.
     */
    private List<RecordPerson> recordPersonList = new ArrayList<RecordPerson>();
    /**
     * Reused buffer for one fetched page, cleared before each fill.
     */
    private List<RecordPerson> recordPersonList2 = new ArrayList<RecordPerson>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_indianadetail);
        // Must be paired with the unregister in onDestroy so results stop reaching a destroyed
        // activity.
        EventBus.getDefault().register(this);

        intent = this.getIntent();
        treasureId = intent.getStringExtra("treasureId");

        init();

    }


    private void init() {
        mIvBack = (ImageView) findViewById(R.id.indiana_detail_back_key);
        mIvBack.setOnClickListener(this);

        mIvPic = (ImageView) findViewById(R.id.indiana_detail_image);
        mTvTimeNumb = (TextView) findViewById(R.id.indiana_detail_time_numb);
        mTvTotalNumb = (TextView) findViewById(R.id.indiana_detail_total_person);
        mTvRemainingNumb = (TextView) findViewById(R.id.indiana_detail_remaining_numb);
        mTvName = (TextView) findViewById(R.id.indiana_detail_name);
        mProgressBar = (ProgressBar) findViewById(R.id.indiana_detail_progress);
        mBtnImageDetail = (Button) findViewById(R.id.indiana_detail_btn_imagedetail);
        mBtnImageDetail.setOnClickListener(this);
        mTvTime = (TextView) findViewById(R.id.indiana_detail_time);

        mListView = (ListView) findViewById(R.id.indiana_detail_list);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动停止且已到达列表底部时自动加载
                if (mBottomItem == myAdapter.getCount()
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The footer added here is removed by the MSG_SUCCESS or MSG_FAILE branch of
                    // mHandler once the page reply arrives.
                    mListView.addFooterView(mFootView);
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            getList();
                        }
                    }, 500);

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Cached here because onScrollStateChanged does not receive the visible range.
                mBottomItem = firstVisibleItem + visibleItemCount;
            }
        });
        mBtn = (Button) findViewById(R.id.indiana_detail_btn);
        mBtn.setOnClickListener(this);

        // The adapter gets mHandler so it can post messages back to this activity.
        myAdapter = new IndianaDetailAdapter(this, mHandler);

        mLayoutInflater = LayoutInflater.from(this);
        mFootView = mLayoutInflater.inflate(
                R.layout.booking_ship_list_foot, null);

        // Called last so every view and the adapter exist before any result can arrive.
        getIndianaDetail(treasureId);
    }

    /**
     * 刷新详情界面
     */
    private void refreshDetail() {

        if (indianaDetailItem != null) {

            CommonUtils.loadImage(IndianaDetailAct.this, indianaDetailItem.picUrl, mIvPic);
            mTvName.setText(indianaDetailItem.name);
            mTvTimeNumb.setText(indianaDetailItem.timeNumb);
            mTvTotalNumb.setText(indianaDetailItem.totalPerson + " 人次");
            mTvRemainingNumb.setText(indianaDetailItem.remainingNumb + " 人次");

            // Both counts arrive as strings; a non-numeric value makes parseInt throw
            // NumberFormatException.
            int totalNumb = Integer.parseInt(indianaDetailItem.totalPerson);
            mProgressBar.setMax(totalNumb);

            int remainingNum = Integer.parseInt(indianaDetailItem.remainingNumb);
            // Progress is the number of places taken, e.g. total "100" and remaining "30" give max
            // 100 and progress 70.
            mProgressBar.setProgress(totalNumb - remainingNum);
            mTvTime.setText("(" + indianaDetailItem.startTime + ")");
        }

    }

    /**
     * 获取一元夺宝详情
     *
     * @param treasureId 当前夺宝id
     */
    private void getIndianaDetail(String treasureId) {
        // instance may return null, in which case no request is queued and the page stays empty.
        IndiananDetailJob job = IndiananDetailJob.instance(treasureId);
        if (job != null)
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
    }

    //获取夺宝列表的下一页，以当前列表最后一条的index分页
    private void getList() {
        // Needs at least one record in recordPersonList and a loaded indianaDetailItem; both come
        // from the detail result.
        String index = recordPersonList.get(recordPersonList.size() - 1).index;
        IndianaDetailListJob job = IndianaDetailListJob.instance("10", "0", index, indianaDetailItem.id);
        if (job != null)
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
    }

    public void onEventMainThread(IndiananDetailJob.DetailResult orderFeedback) {

        // A valid result replaces the item, the image list and the first page together, then the
        // UI is updated through the handler.
        if (orderFeedback.isValid()) {
            indianaDetailItem = orderFeedback.indianaDetailItem;

            list = orderFeedback.indianaDetailItem.list;

            recordPersonList = orderFeedback.indianaDetailItem.recordPersonList;

            mHandler.sendEmptyMessage(MSG_GET_DETAIL_SUCCESS);
        } else if (orderFeedback.isNetworkError()) {
            Message msgFail = mHandler.obtainMessage(MSG_GET_DETAIL_FAILE, 1, 0);
            mHandler.sendMessage(msgFail);
        } else if (orderFeedback.isProtocolError()) {
            Message msgFail = mHandler.obtainMessage(MSG_GET_DETAIL_FAILE, 2, 0);
            mHandler.sendMessage(msgFail);
        }
    }

    public void onEventMainThread(IndianaDetailListJob.DetailListResult orderFeedback) {
        if (orderFeedback.isValid()) {
            // The buffer is cleared first so an earlier page is never appended a second time.
            if (recordPersonList2 != null) {
                recordPersonList2.clear();
            }

            JSONArray array = orderFeedback.object.optJSONArray("d1");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object;
                    try {
                        // An element that fails to parse is skipped and the rest of the page is
                        // still added.
                        object = array.getJSONObject(i);
                        RecordPerson recordPerson = new RecordPerson(object);
                        recordPersonList2.add(recordPerson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sent even when "d1" is missing or empty; the handler then shows the no-more-data
            // toast.
            mHandler.sendEmptyMessage(MSG_SUCCESS);
        } else if (orderFeedback.isNetworkError()) {
            Message msgFail = mHandler.obtainMessage(MSG_FAILE, 1, 0);
            mHandler.sendMessage(msgFail);
        } else if (orderFeedback.isProtocolError()) {
            Message msgFail = mHandler.obtainMessage(MSG_FAILE, 2, 0);
            mHandler.sendMessage(msgFail);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.indiana_detail_back_key) {
            IndianaDetailAct.this.finish();
        }

        if (v.getId() == R.id.indiana_detail_btn) {
            Intent intent = new Intent(this, OrderActivity.class);
            Bundle bundle = new Bundle();
            // indianaDetailItem is still null if the user taps before the detail result has
            // arrived.
            bundle.putParcelable("indianaDetailItem", indianaDetailItem);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        if (v.getId() == R.id.indiana_detail_btn_imagedetail) {
            Intent intent = new Intent(this, IndianaDetailImageAct.class);
            // list is filled only by a valid detail result and is null before that.
            intent.putStringArrayListExtra("list", list);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
