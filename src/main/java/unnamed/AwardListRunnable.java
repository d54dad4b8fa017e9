/*
 * Runnable that opens the award confirmation screen and passes along the prize list it was built
 * with.
 */
package unnamed;

import android.content.Intent;

import com.galdador.harbor.activity.AwardConfirmActivity;
import com.galdador.harbor.activity.OrderSuccessActivity;

import java.util.ArrayList;

public class AwardListRunnable implements Runnable {
    final OrderSuccessActivity activity;
    /**
     * Raw list handed unchanged to putParcelableArrayListExtra, so its elements must be Parcelable
     * when the intent is marshalled.
     */
    final ArrayList prizeList;

    public AwardListRunnable(OrderSuccessActivity activity, ArrayList prizeList) {
        this.activity = activity;
        this.prizeList = prizeList;
    }

    @Override
    public void run() {
        // 跳转到领奖确认页面
        Intent intent = new Intent(this.activity.getApplicationContext(), AwardConfirmActivity.class);
        intent.putParcelableArrayListExtra("prizeList", prizeList);
        // Starting from the activity rather than the application context avoids needing
        // FLAG_ACTIVITY_NEW_TASK.
        this.activity.startActivity(intent);

    }
}
