/*
 * Supplies a new OrderShipFragment as the fragment its base container class creates through
 * createFragment.
 */
package com.galdador.harbor.fragment;

import android.support.v4.app.Fragment;

public class OrderShipContainerFragment extends BaseContainerFragment {
    @Override
    protected Fragment createFragment() {
        return OrderShipFragment.newInstance();
    }
}
