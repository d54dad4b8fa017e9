package unnamed;

import com.galdador.harbor.activity.UserInfoActivity;
import com.galdador.harbor.activity.UserInfoActivity$5;

/**
 * When run, triggers the activity's submit through outer.a.
 */
public class UserInfoDelayTask implements Runnable{
    final UserInfoActivity$5 outer;

    public UserInfoDelayTask(final UserInfoActivity$5 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        UserInfoActivity.triggerSubmit(outer.a);
    }
}
