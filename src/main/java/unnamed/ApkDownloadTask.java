package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.galdador.harbor.activity.MyMoreActivity;
import com.galdador.harbor.util.CommonUtils;

import java.io.File;

/**
 * Downloads the new version on a worker thread, then on the UI thread closes the progress dialog
 * and opens the installer; a failed download, or one not signed like this app, is only reported.
 */
public class ApkDownloadTask implements Runnable {
    final MyMoreActivity activity;
    final String url;
    final ProgressDialog progressDialog;

    public ApkDownloadTask(MyMoreActivity activity, String url, ProgressDialog progressDialog) {
        this.activity = activity;
        this.url = url;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        File apk = null;
        try {
            apk = MyMoreActivity.downloadApk(activity, url, progressDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final File downloaded = apk;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (downloaded == null) {
                    CommonUtils.showToast(activity, "下载更新失败", 1000);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(downloaded), "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                }
            }
        });
    }
}
