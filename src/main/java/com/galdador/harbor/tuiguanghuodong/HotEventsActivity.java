/*
 * Shows a hot-events web page in a BridgeWebView, loading the URL passed in the "hotEventsUrl"
 * Intent extra. A back icon closes the screen, and a reload label loads the same URL again.
 */
package com.galdador.harbor.tuiguanghuodong;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.galdador.harbor.R;

import unnamed.HotEventsItemClickListener;

public class HotEventsActivity extends AppCompatActivity {

    private static final String TAG = "HotEventsActivity";

    private BridgeWebView webView;
    private ImageView backKey;
    private TextView reloadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_events);

        initViews();
    }

    private void initViews() {
        backKey = (ImageView) findViewById(R.id.hotevents_back_key);
        reloadView = (TextView) findViewById(R.id.hotevents_reload);
        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadEventUrl();
            }
        });

        webView = (BridgeWebView) findViewById(R.id.bridge_web_view);
        loadEventUrl();
    }


    /**
     * The URL is read from the launching Intent on every call, so reload always returns to the
     * original page. With an empty or missing URL nothing is loaded and only a log line is
     * written. Each successful load also calls a with a new HotEventsItemClickListener.
     */
    public void loadEventUrl() {
        String url = getIntent().getStringExtra("hotEventsUrl");

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            webView.a("joinAcitvityClickEventCallback", new HotEventsItemClickListener(this));
        } else {
            Log.i(TAG, "url is null !");
        }
    }

}
