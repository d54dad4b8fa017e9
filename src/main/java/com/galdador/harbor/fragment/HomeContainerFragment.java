package com.galdador.harbor.fragment;

import android.support.v4.app.Fragment;

public class HomeContainerFragment extends BaseContainerFragment {
    /**
     * Creates the child fragment shown in this container.
     *
     * @return fragment to be put into container
     */
    @Override
    protected Fragment createFragment() {
        // Each container builds a fresh HomeFragment from newInstance.
        return HomeFragment.newInstance();
    }
}
