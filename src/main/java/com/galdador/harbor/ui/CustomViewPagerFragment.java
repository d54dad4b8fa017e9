/*
 * Builds a ViewPager over either bundled image resources or image URLs, chosen by the factory
 * method that made the fragment, with one adapter class for both. The adapter's click listener
 * forwards to the hosting activity's onPagerFinished. Page changes go to a
 * FragmentPageChangeListener that holds this fragment.
 */
package com.galdador.harbor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.harbor.R;

import unnamed.FragmentPageChangeListener;

/**
 * Full-screen picture pager (the guide, a ship's story). The button on the last page tells the
 * hosting activity, which must implement PagerCallback.
 */
public class CustomViewPagerFragment extends Fragment {
    private static final String KEY_IMAGE_IDS = "image_ids";
    private static final String KEY_IMAGE_URLS = "image_urls";

    public interface PagerCallback {
        void onPagerFinished();
    }

    public static CustomViewPagerFragment newInstance(int[] imageIds) {
        Bundle args = new Bundle();
        args.putIntArray(KEY_IMAGE_IDS, imageIds);
        // Both factories put the images in the arguments, so a recreated fragment rebuilds the
        // same pages.
        return withArguments(args);
    }

    public static CustomViewPagerFragment newInstance(String[] imageUrls) {
        Bundle args = new Bundle();
        args.putStringArray(KEY_IMAGE_URLS, imageUrls);
        return withArguments(args);
    }

    private static CustomViewPagerFragment withArguments(Bundle args) {
        CustomViewPagerFragment fragment = new CustomViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_custom_view_pager, container, false);
        // The cast to PagerCallback happens on click, so a host that does not implement it fails
        // only at that moment.
        View.OnClickListener lastPageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PagerCallback) getActivity()).onPagerFinished();
            }
        };
        int[] imageIds = getArguments().getIntArray(KEY_IMAGE_IDS);
        // The resource ids take precedence when present; otherwise the URL array from the other
        // factory is used.
        if (imageIds != null) {
            pager.setAdapter(new CustomImageViewPagerAdapter(imageIds, getActivity(), lastPageListener));
        } else {
            pager.setAdapter(new CustomImageViewPagerAdapter(getArguments().getStringArray(KEY_IMAGE_URLS),
                    getActivity(), lastPageListener));
        }
        pager.addOnPageChangeListener(new FragmentPageChangeListener(this));
        return pager;
    }
}
