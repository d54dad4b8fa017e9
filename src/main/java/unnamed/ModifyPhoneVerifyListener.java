/*
 * When the CountDownButton countdown ends, marks ModifyPhoneActivity as able to request a
 * verification code again.
 */
package unnamed;

import com.galdador.harbor.activity.ModifyPhoneActivity;

public class ModifyPhoneVerifyListener implements CountDownButton.Callback {

    final ModifyPhoneActivity activity;


    public ModifyPhoneVerifyListener(ModifyPhoneActivity activity){
      this.activity = activity;
    }

    @Override
    public void onFinish() {
        //倒计时结束以后，可以获取验证码
        ModifyPhoneActivity.setCanRequestCode(activity, true);
    }
}
