/*
 * Retry button on the home empty view: re-checks connectivity to pick which view shows, then
 * requests the first ship page again.
 */
package com.galdador.harbor.fragment;

import android.view.View;

class EmptyRetryListener implements View.OnClickListener {
    final HomeFragment fragment;

    EmptyRetryListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateNetworkView();
        fragment.loadFirstPage();
    }
}
