package com.galdador.harbor.adapter;

import android.view.View;

import unnamed.ShipPagerAdapter;

/**
 * Tap on a page of a ship's picture pager: tells the pager's listener.
 */
public class PageClickListener implements View.OnClickListener {
    final ShipPagerAdapter adapter;

    public PageClickListener(ShipPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (ShipPagerAdapter.getListener(adapter) != null) {
            ShipPagerAdapter.getListener(adapter).onPageClick();
        }
    }
}
