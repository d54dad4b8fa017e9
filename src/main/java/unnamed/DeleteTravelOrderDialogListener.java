/*
 * Dialog callback on the order detail screen that deletes the whole order. Confirming tracks the
 * event, queues a delete-travel job for the current order with a fixed second argument "0", sets a
 * result when the position is known, then closes the screen with a slide-back animation.
 * Cancelling only tracks.
 */
package unnamed;

import android.content.Intent;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.activity.MyTravelsOrderDetailActivity;
import com.galdador.harbor.job.network.DeleteTravelJob;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class DeleteTravelOrderDialogListener implements BaseDialogFragment.ActionListener {
    final MyTravelsOrderDetailActivity activity;

    public DeleteTravelOrderDialogListener(MyTravelsOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        ClickEventTracker.trackMineJourneyDetailDeleteEnsure(this.activity);
        // 确认删除操作
        DeleteTravelJob job = DeleteTravelJob.instance(MyTravelsOrderDetailActivity.getOrderId(this.activity), "0");
        if (job != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }

        // 位置有效时向上一个页面返回结果码和位置参数
        Intent intent = new Intent();
        intent.putExtra("position", MyTravelsOrderDetailActivity.getPosition(this.activity));
        // Result code 19 carries the list position so the caller can act on that row. With
        // position -1 no result is set, and the activity's default result stays.
        if (MyTravelsOrderDetailActivity.getPosition(this.activity) != -1) {
            this.activity.setResult(19, intent);
        }
        // 页面回退
        this.activity.finish();
        // Applied right after finish so this exit uses the slide-left-in and slide-right-out pair
        // instead of the default transition.
        this.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onCancel() {
        ClickEventTracker.trackMineJourneyDetailDeleteCancel(this.activity);
    }
}
