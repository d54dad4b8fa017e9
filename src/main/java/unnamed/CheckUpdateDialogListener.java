/*
 * Dialog callback for an available update. Confirming starts a download from the URL in the
 * update-check result; cancelling does nothing.
 */
package unnamed;

import com.galdador.harbor.activity.MyMoreActivity;
import com.galdador.harbor.job.network.CheckUpdateJob;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class CheckUpdateDialogListener implements BaseDialogFragment.ActionListener {
    final CheckUpdateJob.UpdateCheckResult info;
    final MyMoreActivity activity;

    /**
     * The check result is captured here, so the URL downloaded is the one from the check that
     * opened this dialog.
     */
    public CheckUpdateDialogListener(MyMoreActivity activity, CheckUpdateJob.UpdateCheckResult info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onOk() {
        // 开启下载
        MyMoreActivity.beginDownload(this.activity, this.info.getDownloadUrl());

    }

    @Override
    public void onCancel() {

    }
}
