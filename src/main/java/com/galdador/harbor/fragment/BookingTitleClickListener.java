/*
 * Scrolls the order-ship fragment's ship list smoothly back to its first row when the title text
 * is clicked.
 */
package com.galdador.harbor.fragment;

import android.view.View;

class BookingTitleClickListener implements View.OnClickListener {
    final OrderShipFragment fragment;

    BookingTitleClickListener(OrderShipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shipListView.smoothScrollToPosition(0);
    }
}
