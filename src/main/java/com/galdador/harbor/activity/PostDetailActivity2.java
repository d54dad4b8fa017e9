package com.galdador.harbor.activity;

import android.os.Bundle;

import com.galdador.harbor.R;

import unnamed.ActionSheetActivity;
import unnamed.PostDetailRunnable2;

/**
 * A community post with its comments (extra "postID"); the content is PostDetailFragment2.
 */
public class PostDetailActivity2 extends ActionSheetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail2);
        findViewById(R.id.post_detail_fragment).post(new PostDetailRunnable2(this, getIntent().getStringExtra("postID")));
    }
}
