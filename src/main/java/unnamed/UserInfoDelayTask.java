/*
 * A Runnable that can be scheduled from any thread to submit the user info form.
 */
package unnamed;

import com.galdador.harbor.activity.UserInfoActivity;

/**
 * When run, submits the activity's form on its UI thread.
 */
public class UserInfoDelayTask implements Runnable{
    final UserInfoActivity activity;

    public UserInfoDelayTask(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // runOnUiThread runs the call at once when already on the UI thread and otherwise posts it
        // there, so the submit touches views only from that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserInfoActivity.submitUserInfo(activity);
            }
        });
    }
}
