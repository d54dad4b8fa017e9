/*
 * Title bar with a back key, a title text and a share button, inflated from a layout into this
 * LinearLayout. By default the back key finishes the host activity. The setters swap its icon,
 * hide it or replace its listener, and set the title and the share button's icon and listener.
 */
package com.galdador.harbor.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.harbor.R;

public class StandardTitleView extends LinearLayout {

    private ImageView backKey;
    private TextView titleText;
    private ImageView shareButton;

    /**
     * 规范的标题栏
     */
    public StandardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.standard_title_view, this);
        backKey = (ImageView) findViewById(R.id.back_key);
        // The default listener casts the context to Activity, so the view has to be inflated with
        // an activity context; setBackKeyListener replaces this behavior.
        backKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        titleText = (TextView) findViewById(R.id.title_text);
        shareButton = (ImageView) findViewById(R.id.share_button);
    }

    public void setBackKey(int res) {
        backKey.setImageResource(res);
    }

    /**
     * 默认显示，可调用隐藏
     */
    public void setBackKeyGone() {
        backKey.setVisibility(GONE);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setShareButton(int res) {
        shareButton.setImageResource(res);
    }

    public void setBackKeyListener(OnClickListener onClickListener) {
        backKey.setOnClickListener(onClickListener);
    }

    public void setShareButtonListener(OnClickListener onClickListener) {
        shareButton.setOnClickListener(onClickListener);
    }
}
