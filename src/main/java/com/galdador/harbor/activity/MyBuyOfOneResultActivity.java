/*
 * Shows results in three tabs, All, Ongoing and Announced, each backed by its own fragment inside
 * a FragmentTabHost. onCreate wires the back button, fills three parallel arrays and calls setup
 * before adding one tab per entry. getIndicatorView builds each tab's label view from the matching
 * string resource.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.TreasureResultAllFragment;
import com.galdador.harbor.fragment.TreasureResultAnnouncedFragment;
import com.galdador.harbor.fragment.TreasureResultOngoingFragment;

/*抽奖结果界面*/
public class MyBuyOfOneResultActivity extends GaldadorBaseActivity{

    private FragmentTabHost mFragmentTabHost;
    /**
     * Parallel arrays, where index i gives tab i's fragment class, tag and label resource, so all
     * three must keep the same length and order.
     */
    private Class[] mFragment;
    private int[] mImageText;
    private String[] mTabSpecFlag;
    private ImageView back;
    private View mView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buy_of_one_result);
        back = (ImageView) findViewById(R.id.my_buy_result_back_key);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFragmentTabHost = (FragmentTabHost) findViewById(R.id.buy_of_one_result_tab);
        mFragment = new Class[]{TreasureResultAllFragment.class,
                TreasureResultOngoingFragment.class, TreasureResultAnnouncedFragment.class};
        mTabSpecFlag = new String[]{"All", "Ongoing", "Announced"};
        mImageText = new int[]{R.string.treasure_result_tab_all, R.string.treasure_result_tab_ongoing,
                R.string.treasure_result_tab_announced};
        // setup must come before addTab, because it gives the host the fragment manager and the
        // container that the fragments are placed in.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.buy_of_one_result_content);
        // The loop length comes from mImageText, so a shorter mFragment or mTabSpecFlag would
        // throw an index error.
        for (int i = 0; i < mImageText.length; i++) {
            TabHost.TabSpec mSpec = mFragmentTabHost.newTabSpec(mTabSpecFlag[i]).setIndicator(getIndicatorView(i));
            mFragmentTabHost.addTab(mSpec, mFragment[i], null);
        }
    }
    public View getIndicatorView(int i) {
        // A separate indicator view is inflated for each tab, because a view can belong to only
        // one parent.
        View view = LayoutInflater.from(this).inflate(R.layout.more_detail_tab_indicator, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        textView.setText(getResources().getString(mImageText[i]));
        return view;
    }

}
