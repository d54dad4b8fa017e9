/*
 * Shows a ship's story images in a pager fragment, with the ship id and image list both taken from
 * the launching intent; an empty list shows the empty-data view instead. When the pager reports it
 * has finished, the ship is recorded in the browsing history and the detail page replaces this
 * activity.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.galdador.harbor.R;
import com.galdador.harbor.ui.CustomViewPagerFragment;

import java.util.ArrayList;

import unnamed.ActionSheetActivity;
import unnamed.ClickEventTracker;
import unnamed.DatabaseManager;

/**
 * 游轮故事页
 * <p/>
 */
public class ShipPropagandaActivity extends ActionSheetActivity implements CustomViewPagerFragment.PagerCallback { //游轮故事
    private static final String TAG = "ShipPropagandaActivity";

    private LinearLayout nullDataLayout; // 为空
    private String shipId; // 游轮ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Carried forward to the detail page when the pager finishes.
        shipId = intent.getStringExtra("shipID");
        setContentView(R.layout.activity_ship_progaganda);
        nullDataLayout = (LinearLayout)findViewById(R.id.null_data_layout);
        ArrayList<String> images = getIntent().getStringArrayListExtra("storyImage");
        String[] imageUrls = images.toArray(new String[0]);
        if ((imageUrls == null) || (imageUrls.length == 0)) {
            nullDataLayout.setVisibility(View.VISIBLE);
        } else {
            // The tag lookup keeps a recreated activity from adding a second pager on top of the
            // one the fragment manager restored.
            if (null == getSupportFragmentManager().findFragmentByTag(ShipPropagandaActivity.TAG)) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.content, CustomViewPagerFragment.newInstance(imageUrls), ShipPropagandaActivity.TAG);
                ft.commit();
            }
        }
    }

    /**
     * 跳转到游轮详情界面
     */
    @Override
    public void onPagerFinished() {
        // History is written before navigation; openShipDetail then finishes this activity, so
        // pressing back on the detail page does not return to the story.
        DatabaseManager.getInstance().getShipHistoryDao().addShip(shipId);
        openShipDetail();
    }

    /**
     * 点击回到游轮详情界面
     */
    public void openShipDetail() {
        ClickEventTracker.trackBoatStory(this);
        Intent intent = new Intent(this, ShipDetailActivity.class);
        intent.putExtra("shipID", shipId);
        startActivity(intent);
        finish();
    }

}
