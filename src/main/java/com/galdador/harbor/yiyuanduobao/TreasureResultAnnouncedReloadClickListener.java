/*
 * Retries the first load after a network failure: it hides the no-network view, sets the fragment
 * back to mode 0 and shows a progress dialog before queueing the job.
 */
package com.galdador.harbor.yiyuanduobao;

import android.view.View;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;

class TreasureResultAnnouncedReloadClickListener implements View.OnClickListener {

    final TreasureResultAnnouncedFragment fragment;

    TreasureResultAnnouncedReloadClickListener(TreasureResultAnnouncedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.noNetworkView.setVisibility(View.GONE);
        TreasureResultAnnouncedFragment.setLoadMode(fragment, 0);
        fragment.showProgressDialog("请稍后...");
        // The arguments and tag match the fragment's own first request, so its result handler
        // takes the result and rebuilds the list.
        TreasureResultBuyOfOneJob job = TreasureResultBuyOfOneJob.instance("2", "10", "1", "0");
        if (job != null) {
            job.setCustomizedData("TreasureResultAnnouncedFragment");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

}
