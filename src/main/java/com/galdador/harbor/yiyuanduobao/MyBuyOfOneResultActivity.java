/*
 * Shows the buy-result screen as three fragment tabs, All, Ongoing and Announced, in a
 * FragmentTabHost. Three parallel arrays hold each tab's fragment class, tag and title resource,
 * and they are indexed together when the tabs are added.
 */
package com.galdador.harbor.yiyuanduobao;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galdador.harbor.R;

import unnamed.ActionSheetActivity;

public class MyBuyOfOneResultActivity extends ActionSheetActivity  {

    private FragmentTabHost tabHost;

    private Class[] tabClasses;

    private String[] tabTitles;

    private int[] tabTitleIds;

    private View headerView;
    private ImageView backKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_buy_of_one_result);
        backKey = (ImageView)findViewById(R.id.my_buy_result_back_key);
        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabHost = (FragmentTabHost)findViewById(R.id.buy_of_one_result_tab);

        // tabClasses, tabTitles and tabTitleIds are parallel arrays. The loop runs to
        // tabTitleIds.length, so the other two arrays need at least as many entries.
        tabClasses = new Class[]{
                TreasureResultAllFragment.class,
                TreasureResultOngoingFragment.class,
                TreasureResultAnnouncedFragment.class,
        };

        tabTitles = new String[]{
                "All",
                "Ongoing",
                "Announced",
        };

        tabTitleIds = new int[] {
                R.string.treasure_result_tab_all,
                R.string.treasure_result_tab_ongoing,
                R.string.treasure_result_tab_announced,
        };

        // setup has to run before addTab, because it binds the host to the fragment manager and
        // the content container that the tab fragments are placed in.
        tabHost.setup(this, getSupportFragmentManager(), R.id.buy_of_one_result_content);
        for (int i = 0; i <tabTitleIds.length ; i++) {
            // tabTitles[i] is only the tab's tag; the text the user sees comes from the string
            // resource in tabTitleIds[i].
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabIndicator(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
        }
    }

    /**
     * Inflates a separate indicator view for each tab and sets its text from the tab's string
     * resource. position must be a valid index into tabTitleIds.
     */
    public View createTabIndicator(int position){
        View view = LayoutInflater.from(this).inflate(R.layout.more_detail_tab_indicator, null);
        TextView tab_text = (TextView) view.findViewById(R.id.tab_text);
        String tabTitle = getResources().getString(tabTitleIds[position]);
        tab_text.setText(tabTitle);
        return view;
    }
}
