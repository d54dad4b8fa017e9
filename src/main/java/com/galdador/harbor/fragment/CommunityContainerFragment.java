/*
 * Supplies BaseContainerFragment with the fragment returned by
 * CommunityFragment2.showOptionItem().
 */
package com.galdador.harbor.fragment;

import android.support.v4.app.Fragment;

/**
 * Container that hosts {@link CommunityFragment2}.
 */
public class CommunityContainerFragment extends BaseContainerFragment {
    @Override
    protected Fragment createFragment() {
        return CommunityFragment2.showOptionItem();
    }
}
