/*
 * Retries the first load of the ongoing-results fragment after a network failure. It hides the
 * failure view, puts the fragment back in normal mode and queues the same request that
 * onCreateView queues.
 */
package com.galdador.harbor.yiyuanduobao;

import android.view.View;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;

class ReloadClickListener implements View.OnClickListener {
    private final TreasureResultOngoingFragment fragment;

    ReloadClickListener(TreasureResultOngoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.noNetworkView.setVisibility(View.GONE);

        // Mode 0 makes the result handler rebuild the adapter, or show the failure view again if
        // the network fails again.
        fragment.loadMode = 0; // normal mode
        fragment.showProgressDialog("请稍后...");
        TreasureResultBuyOfOneJob job = TreasureResultBuyOfOneJob.instance("1", "10", "1", "0");
        if (job != null) {
            // The tag matches the fragment's TAG, so its result handler accepts this response
            // instead of ignoring it.
            job.setCustomizedData("TreasureResultOngoingFragment");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }
}
