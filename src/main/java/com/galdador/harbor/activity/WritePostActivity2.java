/*
 * Edits and publishes a community post. ServerDataFetcher sits between the screen and the job:
 * onCreate registers this activity for publish-content results, publish hands the fetcher the
 * title, text and chosen paths, and the outcome comes back through onJobFeedback; onDestroy
 * unregisters the listener. Chosen image paths arrive in onActivityResult and feed
 * PostImageAdapter, whose grid clicks go to WritePost2ImageSelectListener. Both the title's back
 * key and the system back key ask for confirmation once anything has been entered.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.network.PublishContentJob;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.util.ServerDataFetcher;
import com.galdador.harbor.view.StandardTitleView;

import java.util.ArrayList;

import unnamed.ActionSheetActivity;
import unnamed.ClickEventTracker;
import unnamed.WritePost2Callback;
import unnamed.WritePost2DialogListener;
import unnamed.WritePost2ImageSelectListener;

/**
 * Writes a community post: title, text and up to nine pictures from the picker. Publishing
 * uploads the pictures and sends c408; on success the result carries publish_post_success.
 */
public class WritePostActivity2 extends ActionSheetActivity implements ServerDataFetcher.JobListener {
    /**
     * Checked in onActivityResult, so it must equal the request code used when the picker is
     * started.
     */
    private static final int REQUEST_PICK_IMAGES = 1002;

    /**
     * onActivityResult replaces this list as a whole instead of adding to it, so a list obtained
     * earlier through getSelectedPaths is no longer the one shown.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    private PostImageAdapter imageAdapter;
    private EditText titleEdit;
    private EditText contentEdit;
    private ServerDataFetcher dataFetcher;

    public static ArrayList<String> getSelectedPaths(WritePostActivity2 activity) {
        return activity.selectedPaths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_post2);
        dataFetcher = ServerDataFetcher.getInstance();
        // Only results of the publish-content job type are delivered, and only while this listener
        // is registered.
        dataFetcher.registerListener(this, ServerDataFetcher.publishContentJobType);

        StandardTitleView titleView = (StandardTitleView) findViewById(R.id.write_post_title);
        titleView.setTitleText(getString(R.string.write_post_title));
        titleView.setBackKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the title's back key through onBackPressed so it gets the same discard
                // check.
                onBackPressed();
            }
        });
        titleEdit = (EditText) findViewById(R.id.write_post_title_edit);
        contentEdit = (EditText) findViewById(R.id.write_post_content_edit);
        GridView imageGrid = (GridView) findViewById(R.id.write_post_images);
        imageAdapter = new PostImageAdapter();
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new WritePost2ImageSelectListener(this));
        findViewById(R.id.write_post_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataFetcher.unregisterListener(this);
    }

    private void publish() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // Only the title is required; empty text and no pictures are both accepted.
        if (TextUtils.isEmpty(title)) {
            titleEdit.setError(getString(R.string.error_field_required));
            return;
        }
        ClickEventTracker.trackBbsPostSendPost(this);
        CommonUtils.hideSoftKeyboard(this);
        // Dismissed in onJobFeedback when the publish result arrives.
        showProgressDialog("请稍后...");
        dataFetcher.publishContent(this, title, content, selectedPaths);
    }

    @Override
    public void onJobFeedback(Object result) {
        // Results of any other type are ignored entirely, including by the progress dialog.
        if (result instanceof PublishContentJob.PublishContentResult) {
            dismissProgressDialog();
            PublishContentJob.PublishContentResult published = (PublishContentJob.PublishContentResult) result;
            // Both the success flag and code 200 are required; anything else shows
            // publish_post_failed with a duration of 1000 and keeps the screen open.
            if (published.isSuccess() && published.getCode() == 200) {
                Intent data = new Intent();
                // The caller reads publish_post_success from the result intent that comes with
                // RESULT_OK.
                data.putExtra("publish_post_success", true);
                setResult(RESULT_OK, data);
                finish();
            } else {
                CommonUtils.showToast(this, R.string.publish_post_failed, 1000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            // A missing list resets the selection to empty; a returned list replaces the earlier
            // selection completely.
            selectedPaths = paths == null ? new ArrayList<String>() : paths;
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Untrimmed lengths are checked here, so a title of only spaces still asks for
        // confirmation even though publish would reject it.
        if (titleEdit.length() > 0 || contentEdit.length() > 0 || !selectedPaths.isEmpty()) {
            showConfirmDialog(getString(R.string.hint), getString(R.string.discard_post_confirm),
                    new WritePost2DialogListener(this));
        } else {
            finish();
        }
    }

    /**
     * Thumbnails of the chosen pictures, then a cell to add more.
     */
    public class PostImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell holds the add button: 3 paths give 4 cells, with positions 0 to 2 as
            // thumbnails and 3 as the add cell, and no paths show only the add cell.
            return selectedPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item, so it returns null.
            return position < selectedPaths.size() ? selectedPaths.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is, so the item layout's root must be an ImageView.
            ImageView image = (ImageView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.write_post_image_item, parent, false));
            if (position < selectedPaths.size()) {
                CommonUtils.loadLocalImage(parent.getContext(), "file://" + selectedPaths.get(position), image,
                        new WritePost2Callback(this));
            } else {
                image.setImageResource(R.mipmap.add_picture);
            }
            return image;
        }
    }
}
