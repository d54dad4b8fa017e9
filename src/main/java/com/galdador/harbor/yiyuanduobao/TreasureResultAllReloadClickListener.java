/*
 * Retries the first page after a network failure: it hides the no-network view, resets the
 * fragment to first-load mode and shows a progress dialog.
 */
package com.galdador.harbor.yiyuanduobao;

import android.view.View;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureResultBuyOfOneJob;

class TreasureResultAllReloadClickListener implements View.OnClickListener {

    final TreasureResultAllFragment fragment;

    TreasureResultAllReloadClickListener(TreasureResultAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.noNetworkView.setVisibility(View.GONE);
        TreasureResultAllFragment.setLoadMode(fragment, 0);
        fragment.showProgressDialog("请稍后...");
        // Uses the same arguments and tag as the fragment's onCreateView, so the fragment's event
        // handler accepts the result and rebuilds the list in mode 0.
        TreasureResultBuyOfOneJob job = TreasureResultBuyOfOneJob.instance("0", "10", "1", "0");
        if (job != null) {
            job.setCustomizedData("TreasureResultAllFragment");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

}
