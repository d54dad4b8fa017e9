/*
 * Builds the main screen as a FragmentTabHost with four tabs. Each tab is described by one entry
 * in four parallel arrays of tags, fragment classes, icons and titles. Back presses go first to
 * the current tab's container fragment, and the activity handles them only if that fragment
 * declines.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.BaseContainerFragment;
import com.galdador.harbor.fragment.CommunityContainerFragment;
import com.galdador.harbor.fragment.HomeContainerFragment;
import com.galdador.harbor.fragment.OrderShipContainerFragment;
import com.galdador.harbor.fragment.UserContainerFragment;

import unnamed.ActionSheetActivity;

/**
 * A Container to Main Activities, which is Presented by a Activity with Different Tabs / Fragments.
 */
public class MainActivity extends ActionSheetActivity {

    private static final String TAG = "MainActivity";
    private static final String TAB_HOME_TAG = "tab_home";
    private static final String TAB_ORDER_SHIP_TAG = "tab_order_ship";
    private static final String TAB_COMMUNITY_TAG = "tab_community";
    private static final String TAB_USER_TAG = "tab_user";

    private FragmentTabHost tabHost;
    /** Tab tags, contained fragments, images and titles. */
    private String[] tabTags = {TAB_HOME_TAG, TAB_ORDER_SHIP_TAG, TAB_COMMUNITY_TAG, TAB_USER_TAG};
    private Class<?>[] tabFragments = {
            HomeContainerFragment.class,
            OrderShipContainerFragment.class,
            CommunityContainerFragment.class,
            UserContainerFragment.class
    };
    private int[] tabIcons = {
            R.drawable.home_tab_image,
            R.drawable.order_ship_tab_image,
            R.drawable.community_tab_image,
            R.drawable.user_tab_image
    };
    private int[] tabTitles = {
            R.string.home,
            R.string.order_ship,
            R.string.community,
            R.string.user
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        setupTabs();
    }

    /**
     * Set Up Tabs of Main Activity.
     */
    private void setupTabs() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab call, and the tab content goes into the realtabcontent
        // container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.getTabWidget().setStripEnabled(false);

        // The loop runs over tabFragments.length, so a tab is added only by extending all four
        // arrays together.
        for (int i = 0; i < tabFragments.length; i++) {
            tabHost.addTab(
                    tabHost.newTabSpec(tabTags[i]).setIndicator(createTabIndicator(i)),
                    tabFragments[i],
                    null
            );
        }
    }

    /**
     * Create a Tab Indicator View.
     * @param tabIndex Tab Index.
     * @return A View Instance.
     */
    private View createTabIndicator(final int tabIndex) {
        // The indicator layout's root must be a TextView, because the cast and the compound
        // drawable depend on it.
        TextView tabIndicator = (TextView) View.inflate(this, R.layout.tab_indicator_view, null);

        tabIndicator.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getResources().getDrawable(tabIcons[tabIndex]),
                null,
                null
        );

        tabIndicator.setText(tabTitles[tabIndex]);

        return tabIndicator;
    }

    @Override
    public void onBackPressed() {
        String currentTabTag = tabHost.getCurrentTabTag();
        Log.e(TAG, "onBackPressed, currentTabTag: " + currentTabTag);

        // FragmentTabHost tags each fragment with its tab's tag, so the lookup finds the current
        // tab's fragment. The cast requires every tab fragment class to extend
        // BaseContainerFragment.
        BaseContainerFragment currentFragment = (BaseContainerFragment) getSupportFragmentManager()
                .findFragmentByTag(currentTabTag);

        // When handleBackPressed returns true, the fragment has consumed the press and the
        // activity stays open.
        if (!currentFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    public FragmentTabHost getTabHost() {
        return tabHost;
    }
}
