/*
 * Forwards a click on the detail tab host to the hosting activity's onTabClicked, through the
 * fragment's DetailHost reference.
 */
package com.galdador.harbor.fragment;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final MoreShipDetailFragment fragment;

    DetailClickListener(MoreShipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MoreShipDetailFragment.getDetailHost(fragment).onTabClicked();
    }
}
