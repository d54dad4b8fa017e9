/*
 * Screen that lists the detail images of an item. It takes the URL list from the "list" extra and
 * shows an empty message when that list is absent or empty; otherwise it binds an ImageAdapter
 * over it. It also registers with EventBus for image-detail results. It stores the URLs from each
 * result and posts MSG_LOAD_OK, or MSG_LOAD_ERROR with arg1 1 for protocol and 2 for network
 * failure, to the handler built with this activity. Static accessors expose the views, adapter and
 * URL list to code that holds the activity.
 */
package com.galdador.harbor.yiyuanduobao;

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

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import de.greenrobot.event.EventBus;
import unnamed.IndianaDetailImageHandler;

public class IndianaDetailImageAct extends ActionSheetActivity {
    /**
     * 加载结果
     */
    private static final int MSG_LOAD_OK = 1234;
    private static final int MSG_LOAD_ERROR = 1235;
    private ImageAdapter adapter;
    private ImageView backButton;
    private ListView listView;
    private Intent intent;
    /**
     * This initial list is replaced in onCreate by the extra, which can be null.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private TextView emptyText;
    private Button emptyButton;
    private ImageView nullImage;
    private Handler handler = new IndianaDetailImageHandler(this);

    private String defaultImageUrl = "http://images.example/advertisingImg/s_20160130104017817.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_indianadetailimage);
        EventBus.getDefault().register(this);
        intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("list");
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.indiana_detail_image_listview);
        backButton = (ImageView) findViewById(R.id.indiana_detail_image_back_key);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emptyText = (TextView) findViewById(R.id.empty_text);
        nullImage = (ImageView) findViewById(R.id.null_image);
        emptyButton = (Button) findViewById(R.id.empty_button);


        // Null and empty are handled alike: the message and placeholder image show, no adapter is
        // set, and the list stays blank.
        if (imageUrls == null || imageUrls.size() == 0) {
            emptyText.setText("贫瘠之地,需要你的努力哦!");
            emptyButton.setVisibility(View.GONE);
            nullImage.setImageDrawable(getResources().getDrawable(R.drawable.null_message));
        } else {
            // Clears the empty-state text and image so only the list shows; the button stays
            // hidden in both branches.
            emptyText.setText("");
            nullImage.setImageDrawable(null);
            emptyButton.setVisibility(View.GONE);
            adapter = new ImageAdapter(this, imageUrls);
            listView.setAdapter(adapter);
        }


    }

    private void showLoading() {
        emptyText.setText("努力加载中~~");
        nullImage.setImageDrawable(null);
        emptyButton.setVisibility(View.GONE);
        for (int i = 0; i < 10; i++) {
            imageUrls.add(defaultImageUrl);
        }
        handler.sendEmptyMessage(MSG_LOAD_OK);
    }

    public static TextView getEmptyText(IndianaDetailImageAct act) {
        return act.emptyText;
    }

    public static Button getEmptyButton(IndianaDetailImageAct act) {
        return act.emptyButton;
    }

    public static ImageView getNullImage(IndianaDetailImageAct act) {
        return act.nullImage;
    }

    public static ImageAdapter getAdapter(IndianaDetailImageAct act) {
        return act.adapter;
    }


    public static ImageAdapter setAdapter(IndianaDetailImageAct act, ImageAdapter adapter) {
        act.adapter = adapter;
        return act.adapter;
    }

    public static ArrayList getImageUrls(IndianaDetailImageAct act) {
        return act.imageUrls;
    }

    public static ListView getListView(IndianaDetailImageAct act) {
        return act.listView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(IndianaImageDetailJob.ImageDetailResult result) {
        if (result.isSuccess()) {
            // Only the field changes. An ImageAdapter that already exists keeps the list it was
            // built with, so the new URLs appear only under an adapter made over them.
            imageUrls = result.imageUrls;
            handler.sendEmptyMessage(MSG_LOAD_OK);
        } else if (result.isProtocolError()) {
            Message msg = handler.obtainMessage(MSG_LOAD_ERROR, 1, 0);
            handler.sendMessage(msg);
        } else if (result.isNetworkError()) {
            Message msg = handler.obtainMessage(MSG_LOAD_ERROR, 2, 0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Keeps the URL list by reference and loads one image per row, passing a default drawable
     * resource along with each load.
     */
    public class ImageAdapter extends BaseAdapter {
        private List<String> imageUrls;
        private Context context;

        public ImageAdapter(Context context, List<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // Both branches give size(), so the count equals the number of URLs.
            return imageUrls.size() == 0 ? 0 : imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the URL.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.indiana_detail_image_list_item, null, false);
                // The tag is the row view itself, so getTag() later returns the same view;
                // recycled rows are reused without inflating again.
                convertView.setTag(convertView);
            }
            ImageView imageView = (ImageView) ((View) convertView.getTag()).findViewById(R.id.indiana_detail_image_item_image);
            CommonUtils.loadSmallImage(context, imageUrls.get(position), imageView, R.mipmap.ic_default_avatar);
            return (View) convertView.getTag();
        }
    }
}
