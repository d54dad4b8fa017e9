/*
 * Runs once a second on the splash activity's handler, decrementing its remaining time and showing
 * the new value on the skip view.
 */
package unnamed;

import com.galdador.harbor.activity.SplashActivity;

public class SplashCountdownTask implements Runnable{
    final SplashActivity activity;

    public SplashCountdownTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.decrementSplashDuration(activity);
        SplashActivity.getCancelView(activity).setText("跳过 " + SplashActivity.getSplashDuration(activity));
        // Starting from 3, the view shows 2, 1 and 0, then -1 sets the plain skip label and
        // finishes the splash; until then the task reposts itself after 1000 ms.
        if(SplashActivity.getSplashDuration(activity) < 0 && !activity.isFinishing()){
            SplashActivity.getCancelView(activity).setText("跳过");
            activity.finishSplash();
        }else{
            SplashActivity.getHandler(activity).postDelayed(this, 1000);
        }
    }
}
