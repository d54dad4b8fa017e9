package unnamed;

import com.galdador.harbor.activity.ModifyPhoneActivity;
import com.galdador.harbor.activity.ModifyPhoneActivity$1;

public class ModifyPhoneVerifyListener implements CountDownButton.Callback {

    final ModifyPhoneActivity$1 owner;


    public ModifyPhoneVerifyListener(ModifyPhoneActivity$1 outer){
      this.owner = outer;
    }

    /**
     * Once the countdown ends, a new verification code may be requested again.
     */
    @Override
    public void onFinish() {
        //倒计时结束以后，可以获取验证码
        ModifyPhoneActivity.setCanRequestCode(owner.activity, true);
    }
}
