/*
 * Shows the captain detail layout and configures its title bar with a back key and the captain
 * title string.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galdador.harbor.R;
import com.galdador.harbor.view.StandardTitleView;

public class CaptainDetailActivity extends AppCompatActivity {
    private static final String TAG = "CaptainDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captain_detail);
        setupTitleBar();
    }

    private void setupTitleBar() {
        // The cast requires the layout to declare this id as a StandardTitleView; any other view
        // type makes it throw.
        StandardTitleView titleView = (StandardTitleView) findViewById(R.id.captain_detail_title);
        titleView.setBackKey(R.mipmap.back_key);
        titleView.setTitleText(getResources().getString(R.string.captain));
    }
}
