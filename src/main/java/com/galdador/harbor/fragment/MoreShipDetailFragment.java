/*
 * Builds a three-tab detail view with a FragmentTabHost: image and text, ship parameters, and more
 * content, each shown in the more_detail_content container. The hosting activity must implement
 * DetailHost, because initTabs casts it; bindTabClick routes tab host clicks to that activity's
 * onTabClicked. Each tab indicator also gets its own touch listener that carries the tab's index.
 */
package com.galdador.harbor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.galdador.harbor.R;

import unnamed.MoreShipDetailTouchListener;

/**
 * 更多详情
 */
public class MoreShipDetailFragment extends Fragment {
    private View rootView;
    private FragmentTabHost tabHost;
    /**
     * tabClasses, tabTitles and tabTags are parallel arrays indexed by tab position; the loop in
     * initTabs runs over tabTitles.length, so the other two must be at least as long.
     */
    private Class[] tabClasses;
    private int[] tabTitles;
    private String[] tabTags;
    private DetailHost detailHost;

    public static DetailHost getDetailHost(MoreShipDetailFragment fragment) {
        return fragment.detailHost;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more_ship_detail, null);
        initTabs();
        return rootView;
    }

    public void initTabs() {
        // The cast throws ClassCastException if the activity does not implement DetailHost.
        detailHost = (DetailHost) getActivity();
        tabHost = (FragmentTabHost) rootView.findViewById(R.id.more_detail_tabhost);
        tabClasses = new Class[]{ShipImageTextFragment.class, ShipParametersFragment.class, MoreContentFragment.class};
        tabTags = new String[]{"image_text", "ship_parameters", "more_detail"};
        tabTitles = new int[]{R.string.image_text, R.string.ship_parameters, R.string.more_content};
        // setup must run before any addTab; the tab fragments live in the activity's support
        // fragment manager.
        tabHost.setup(getActivity(), getActivity().getSupportFragmentManager(), R.id.more_detail_content);

        for (int i = 0; i < tabTitles.length; i++) {
            TabHost.TabSpec spec = tabHost.newTabSpec(tabTags[i]).setIndicator(createTabIndicator(i));
            tabHost.addTab(spec, tabClasses[i], null);
            // getChildAt(i) matches the tab just added, because tabs are added in index order.
            tabHost.getTabWidget().getChildAt(i).setOnTouchListener(new MoreShipDetailTouchListener(this, i));
        }
    }

    public View createTabIndicator(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.more_detail_tab_indicator, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_text);
        tv.setText(getResources().getString(tabTitles[position]));
        return view;
    }

    public interface DetailHost {
        public void onTabClicked();
    }

    public void bindTabClick() {
        tabHost.setOnClickListener(new DetailClickListener(this));
    }

}
