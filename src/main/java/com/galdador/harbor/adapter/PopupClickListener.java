package com.galdador.harbor.adapter;

import android.view.View;

import unnamed.PostDetailAdapter;
import unnamed.ShowPopupRunnable;

/**
 * Tap on a comment's menu button: shows the comment's popup on the view's next turn.
 */
public class PopupClickListener implements View.OnClickListener {
    public final PostDetailAdapter adapter;

    public PopupClickListener(PostDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        v.post(new ShowPopupRunnable(this, v));
    }
}
