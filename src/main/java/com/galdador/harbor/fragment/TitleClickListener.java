/*
 * On a home title click, scrolls the recommendation list to the top and starts a full refresh with
 * its progress dialog.
 */
package com.galdador.harbor.fragment;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    TitleClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shipList.smoothScrollToPosition(0);
        HomeFragment.refreshShips(fragment);
    }

}
