/*
 * Retries the initial ship load after a network failure: hides the no-network view, sets the
 * fragment back to initial-load mode and queues a new reserve job in the background.
 */
package com.galdador.harbor.fragment;

import android.view.View;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.ReserveShipJob;

class ReloadClickListener implements View.OnClickListener {
    final OrderShipFragment fragment;
    ReloadClickListener(OrderShipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.noNetworkView.setVisibility(View.GONE);
        // Mode 0 makes the result handler rebuild the list through showShips.
        OrderShipFragment.setLoadMode(fragment, 0);
        OrderShipFragment.setReserveJob(fragment, ReserveShipJob.instance("5", "0", "0"));
        if (OrderShipFragment.getReserveJob(fragment) != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(OrderShipFragment.getReserveJob(fragment));
        }
    }
}
