/*
 * Shows a list of image URLs, passed in the "list" intent extra, as rows of a ListView, or an
 * empty or error state with a retry button when there is nothing to show. onCreate reads the list
 * and init() makes the first choice between the empty state and a MyAdapter. Later changes to the
 * list reach the screen by posting MSG_SUCCESS or MSG_FAILE to mHandler, which rebuilds the
 * adapter from the field `list` when the message is handled. The list can change in two ways: the
 * retry button fills it through getList, or an ImageDetailResult event delivered by EventBus
 * replaces it. The activity is registered with EventBus only between onCreate and onDestroy.
 */
package com.galdador.harbor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.network.IndianaImageDetailJob;
import com.galdador.harbor.util.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IndianaDetailImageAct extends GaldadorBaseActivity {
    private ListView mListView;
    private Intent intent;
    private MyAdapter myAdapter;


    /**
     * Message codes read only by mHandler; MSG_FAILE covers both network and protocol failures.
     */
    private final static int MSG_SUCCESS = 1234;
    private final static int MSG_FAILE = 1235;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage may touch views. The list shown is whatever the field
     * `list` holds when the message is handled, not when it was sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    // Same empty test as init(): a null or empty list shows the empty text and
                    // image, with the retry button hidden.
                    if (list == null || list.size() == 0) {
                        mEmptyView.setText("贫瘠之地,需要你的努力哦!");
                        mEmptyBtn.setVisibility(View.GONE);
                        nullImage.setImageDrawable(getResources().getDrawable(R.drawable.null_message));
                    } else {
                        mEmptyView.setText("");
                        nullImage.setImageDrawable(null);
                        mEmptyBtn.setVisibility(View.GONE);
                        // A new adapter is built on every success rather than notifying the old
                        // one, so a list replaced by an event is picked up.
                        myAdapter = new MyAdapter(IndianaDetailImageAct.this,
                                list);
                        mListView.setAdapter(myAdapter);
                    }
                    break;
                case MSG_FAILE:
                    // The retry button is made visible only here, so getList can run only after a
                    // failure.
                    mEmptyView.setText("网络不给力！您的游艇抛锚了~~");
                    nullImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
                    mEmptyBtn.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    private ImageView ivBack;
    private TextView mEmptyView;
    private Button mEmptyBtn;
    private ImageView nullImage;
    private String picurl = "http://pic.images.example/advertisingImg/s_20160130104017817.jpg";
    /**
     * onCreate overwrites this with the intent extra, which is null when the extra is absent;
     * every later use checks for null first.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_indianadetailimage);
        // Registered before any job result can arrive, and matched by unregister in onDestroy.
        EventBus.getDefault().register(this);
        intent = getIntent();
        list = intent.getStringArrayListExtra("list");
        init();
    }

    private void init() {
        mListView = (ListView) findViewById(R.id.indiana_detail_image_listview);
        ivBack = (ImageView) findViewById(R.id.indiana_detail_image_back_key);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyView = (TextView) findViewById(R.id.empty_text);
        nullImage = (ImageView) findViewById(R.id.null_image);
        mEmptyBtn = (Button) findViewById(R.id.empty_button);
        mEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        });
        // With no images (null or zero entries) the empty state is shown and no adapter is set.
        if (list == null || list.size() == 0) {
            mEmptyView.setText("贫瘠之地,需要你的努力哦!");
            mEmptyBtn.setVisibility(View.GONE);
            nullImage.setImageDrawable(getResources().getDrawable(R.drawable.null_message));
        } else {
            mEmptyView.setText("");
            nullImage.setImageDrawable(null);
            mEmptyBtn.setVisibility(View.GONE);
            myAdapter = new MyAdapter(this,
                    list);
            mListView.setAdapter(myAdapter);
        }
    }

    /**
     * Called only from the retry button. It shows the loading text, then appends ten copies of
     * picurl and posts MSG_SUCCESS. A null list becomes ten entries, but a list that already holds
     * 3 entries grows to 13, because nothing is cleared first.
     */
    private void getList() {
        mEmptyView.setText("努力加载中~~");
        nullImage.setImageDrawable(null);
        mEmptyBtn.setVisibility(View.GONE);
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {
            list.add(picurl);
        }
        // The message is queued, so the loading text set above can be replaced only after this
        // click handler returns.
        mHandler.sendEmptyMessage(MSG_SUCCESS);

    }

    /**
     * Row adapter that shares the activity's list object rather than copying it.
     */
    private class MyAdapter extends BaseAdapter {
        private Context context;
        private List<String> list;

        public MyAdapter(Context context,
                         List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Both branches yield list.size(), so an empty list gives zero rows.
            return list.size() == 0 ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the URL, so callers of getItem get an
            // Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused. The tag holds the row view itself, so getTag below returns
            // the same view whether or not it was just inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.indiana_detail_image_list_item, null, false);
                convertView.setTag(convertView);
            }
            View view = (View) convertView.getTag();
            ImageView iv = (ImageView) view.findViewById(R.id.indiana_detail_image_item_image);
            // Loads the URL at this position into the row's image view, using the default avatar
            // as the placeholder.
            CommonUtils.loadSmallImage(context, list.get(position), iv, R.mipmap.ic_default_avatar);

            return view;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handled on the main thread by EventBus's onEventMainThread convention. A valid result
     * replaces the list reference and redraws it. A result that is neither valid, a network error
     * nor a protocol error is ignored.
     */
    public void onEventMainThread(IndianaImageDetailJob.ImageDetailResult feedback) {
        if (feedback.isValid()) {
            list = feedback.list;
            mHandler.sendEmptyMessage(MSG_SUCCESS);
        } else if (feedback.isNetworkError()) {
            // arg1 is 1 for network errors and 2 for protocol errors. handleMessage reads only
            // `what`, so both show the same failure state.
            Message msg = mHandler.obtainMessage(MSG_FAILE, 1, 0);
            mHandler.sendMessage(msg);
        } else if (feedback.isProtocolError()) {
            Message msg = mHandler.obtainMessage(MSG_FAILE, 2, 0);
            mHandler.sendMessage(msg);
        }

    }
}
