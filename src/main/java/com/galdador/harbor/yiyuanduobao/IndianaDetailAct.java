/*
 * Detail screen for one item: it reads the treasureId extra, queues a detail job in the
 * background, and receives the result through EventBus on the main thread. Each result is stored
 * in fields and then becomes a message posted to the handler built with this activity: an OK code,
 * or an error code with arg1 1 for a protocol failure and 2 for a network failure. Paging goes
 * through requestList, which needs the detail result first because it reads detailItem and the
 * last entry of recordList. Static accessors expose the private fields to code that holds the
 * activity; the handler and the scroll listener are both given the activity itself.
 */
package com.galdador.harbor.yiyuanduobao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.model.IndianaDetailItem;
import com.galdador.harbor.job.network.IndianaDetailListJob;
import com.galdador.harbor.job.network.IndiananDetailJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import de.greenrobot.event.EventBus;
import unnamed.IndianaDetailAdapter;
import unnamed.IndianaDetailHandler;
import unnamed.IndianaDetailScrollListener;
import unnamed.RecordPerson;

public class IndianaDetailAct extends ActionSheetActivity implements View.OnClickListener {
    private static final String TAG = "IndianaDetailAct";
    /**
     * 加载结果
     */
    private static final int MSG_LIST_OK = 2034;
    private static final int MSG_LIST_ERROR = 2035;
    private static final int MSG_DETAIL_OK = 2036;
    private static final int MSG_DETAIL_ERROR = 2037;

    /**
     * 返回
     */
    private ImageView backImage;
    /**
     * 图片
     */
    private ImageView detailImage;
    /**
     * 时间
     */
    private TextView timeText;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 总人次
     */
    private TextView totalPersonText;
    /**
     * 剩余人次
     */
    private TextView remainingText;
    /**
     * 商品名称
     */
    private TextView nameText;
    /**
     * 立即购买
     */
    private Button buyButton;
    /**
     * 图文详情
     */
    private Button imageDetailButton;
    private TextView timeLabel;


    private IndianaDetailAdapter adapter;
    private ListView listView;
    private Intent intent;
    private String treasureId;
    private View footerView;
    private LayoutInflater inflater;


    private IndianaDetailItem detailItem;

    private int pageIndex;

    private Handler handler = new IndianaDetailHandler(this);
    /**
     * recordList is replaced wholesale by each detail result, while listItems is one list that is
     * cleared and refilled for every page, so anyone holding its reference sees only the latest
     * page.
     */
    private List<RecordPerson> recordList = new ArrayList<>();
    private List<RecordPerson> listItems = new ArrayList<>();

    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_indianadetail);
        EventBus.getDefault().register(this);
        intent = getIntent();
        // May be null if the launching intent lacks the extra; it goes straight to
        // IndiananDetailJob.instance.
        treasureId = intent.getStringExtra("treasureId");
        initViews();
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.indiana_detail_back_key);
        backImage.setOnClickListener(this);
        detailImage = (ImageView) findViewById(R.id.indiana_detail_image);
        timeText = (TextView) findViewById(R.id.indiana_detail_time_numb);
        totalPersonText = (TextView) findViewById(R.id.indiana_detail_total_person);
        remainingText = (TextView) findViewById(R.id.indiana_detail_remaining_numb);
        nameText = (TextView) findViewById(R.id.indiana_detail_name);
        progressBar = (ProgressBar) findViewById(R.id.indiana_detail_progress);

        imageDetailButton = (Button) findViewById(R.id.indiana_detail_btn_imagedetail);
        imageDetailButton.setOnClickListener(this);

        timeLabel = (TextView) findViewById(R.id.indiana_detail_time);

        listView = (ListView) findViewById(R.id.indiana_detail_list);
        listView.setOnScrollListener(new IndianaDetailScrollListener(this));
        buyButton = (Button) findViewById(R.id.indiana_detail_btn);
        buyButton.setOnClickListener(this);

        // The adapter shares the handler that receives the load messages.
        adapter = new IndianaDetailAdapter(this, handler);

        inflater = LayoutInflater.from(this);
        footerView = inflater.inflate(R.layout.booking_ship_list_foot, null);

        // Only the detail request starts here; list pages are requested later through
        // loadNextPage.
        requestDetail(treasureId);
    }

    /**
     * 绑定详情信息
     */
    private void bindDetail() {
        // Does nothing until a detail result has been stored.
        if (detailItem != null) {
            CommonUtils.loadImage(this, detailItem.imageUrl, detailImage);
            nameText.setText(detailItem.name);
            timeText.setText(detailItem.timeNumber);
            totalPersonText.setText(detailItem.totalCount + " 人次");
            remainingText.setText(detailItem.remainingCount + " 人次");
            // Counts arrive as strings, so they must be plain integers or parseInt throws
            // NumberFormatException. The bar shows what is taken: total "100" and remaining "30"
            // give max 100 and progress 70.
            int total = Integer.parseInt(detailItem.totalCount);
            progressBar.setMax(total);
            int remaining = Integer.parseInt(detailItem.remainingCount);
            progressBar.setProgress(total - remaining);
            timeLabel.setText("(" + detailItem.startTime + "开始)");
        }
    }

    private void requestDetail(String treasureId) {
        IndiananDetailJob detailJob = IndiananDetailJob.instance(treasureId);
        // instance may return null; then nothing is queued and no result event follows.
        if (detailJob != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(detailJob);
        }
    }

    private void requestList() {
        // Asks for the page after the index of the last record held, so recordList must hold at
        // least one record and detailItem must already be set. "10" and "0" are passed as they
        // stand.
        IndianaDetailListJob listJob = IndianaDetailListJob.instance("10", "0", recordList.get(recordList.size() - 1).index, detailItem.id);
        if (listJob != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(listJob);
        }
    }

    /**
     * On success the item, its image URLs and its records all come from the same detailItem before
     * MSG_DETAIL_OK is posted. A result that is neither success, protocol error nor network error
     * posts nothing.
     */
    public void onEventMainThread(IndiananDetailJob.DetailResult result) {
        if (result.isSuccess()) {
            detailItem = result.detailItem;
            imageUrls = result.detailItem.imageUrls;
            recordList = result.detailItem.records;
            handler.sendEmptyMessage(MSG_DETAIL_OK);
        } else if (result.isProtocolError()) {
            Message message = handler.obtainMessage(MSG_DETAIL_ERROR, 1, 0);
            handler.sendMessage(message);
        } else if (result.isNetworkError()) {
            Message message = handler.obtainMessage(MSG_DETAIL_ERROR, 2, 0);
            handler.sendMessage(message);
        }
    }

    public void onEventMainThread(IndianaDetailListJob.DetailListResult result) {
        if (result.isSuccess()) {
            if (listItems != null) {
                listItems.clear();
            }
            // A missing or empty array still posts MSG_LIST_OK with an empty list. Entries that
            // fail to parse are logged and skipped, so a page can be shorter than the array.
            JSONArray jsonArray = result.rawData.optJSONArray("d1");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject object = jsonArray.getJSONObject(i);
                        RecordPerson item = new RecordPerson(object);
                        listItems.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            handler.sendEmptyMessage(MSG_LIST_OK);
        } else if (result.isProtocolError()) {
            Message message = handler.obtainMessage(MSG_LIST_ERROR, 1, 0);
            handler.sendMessage(message);
        } else if (result.isNetworkError()) {
            Message message = handler.obtainMessage(MSG_LIST_ERROR, 2, 0);
            handler.sendMessage(message);
        }
    }

    /**
     * Returns the value just set, so a caller can assign and use it in one expression.
     */
    public static int setPageIndex(IndianaDetailAct act, int pageIndex) {
        act.pageIndex = pageIndex;
        return act.pageIndex;
    }

    public static List getListItems(IndianaDetailAct act) {
        return act.listItems;
    }

    public static IndianaDetailAdapter getAdapter(IndianaDetailAct act) {
        return act.adapter;
    }

    public static View getFooterView(IndianaDetailAct act) {
        return act.footerView;
    }

    public static ListView getListView(IndianaDetailAct act) {
        return act.listView;
    }

    public static void refreshDetail(IndianaDetailAct act) {
        act.bindDetail();
    }

    public static List getRecordList(IndianaDetailAct act) {
        return act.recordList;
    }

    public static int getPageIndex(IndianaDetailAct act) {
        return act.pageIndex;
    }

    public static void loadNextPage(IndianaDetailAct act) {
        act.requestList();
    }

    public static Handler getHandler(IndianaDetailAct act) {
        return act.handler;
    }

    @Override
    public void onClick(View v) {
        // These are independent checks; a view id matches at most one of them.
        if (v.getId() == R.id.indiana_detail_back_key) {
            finish();
        }

        if (v.getId() == R.id.indiana_detail_btn) {
            Intent intent = new Intent(this, OrderActivity.class);
            Bundle bundle = new Bundle();
            // The whole detail item goes to the order screen as a Parcelable; it is still null if
            // no detail result has arrived.
            bundle.putParcelable("indianaDetailItem", detailItem);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        if (v.getId() == R.id.indiana_detail_btn_imagedetail) {
            Intent intent = new Intent(this, IndianaDetailImageAct.class);
            // The URLs come from the detail result; before it arrives the extra is null, and the
            // image screen treats a null list as its empty state.
            intent.putStringArrayListExtra("list", imageUrls);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so EventBus stops delivering results to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
