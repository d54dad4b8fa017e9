/*
 * Forwards the two share callbacks from UmengShareUtils to the app's background job manager,
 * queueing the report job that WebViewH5Act supplies for each event.
 */
package unnamed;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.activity.WebViewH5Act;
import com.galdador.harbor.util.UmengShareUtils;

public class H5ShareCallback implements UmengShareUtils.ShareCallback {
    final WebViewH5Act activity;

    public H5ShareCallback(WebViewH5Act activity) {
        this.activity = activity;
    }

    @Override
    public void onShareReport() {
        // A null job means the activity has nothing to report for this event, so nothing is
        // queued.
        if (WebViewH5Act.getShareReportJob(activity) != null){
            GlobalApplication.getInstance().getJobManager().addJobInBackground(WebViewH5Act.getShareReportJob(activity));
        }
    }

    @Override
    public void onShareSuccessReport() {
        if(WebViewH5Act.getShareSuccessReportJob(activity) != null){
            GlobalApplication.getInstance().getJobManager().addJobInBackground(WebViewH5Act.getShareSuccessReportJob(activity));
        }

    }
}
