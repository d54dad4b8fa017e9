package unnamed;

import android.os.CountDownTimer;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.UserInfoActivity$8;

/**
 * Locks the verification code button while counting down and restores it when the countdown ends.
 */
public class VerifyCodeTimer extends CountDownTimer {
    final UserInfoActivity$8 outer;

    public VerifyCodeTimer(final UserInfoActivity$8 outer, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
    }

    @Override
    public void onTick(final long millisUntilDone) {
        // Disabled on every tick so the code cannot be requested again mid-countdown.
        outer.a.setClickable(false);
        outer.a.setTextColor(outer.b.getResources().getColor(R.color.text_six_seven));
        // Integer division truncates: 59 600 ms left shows 59.
        outer.a.setText((millisUntilDone / 1000) + "秒后重新尝试");
    }

    @Override
    public void onFinish() {
        // Undoes every change onTick made: clickability, colour and label.
        outer.a.setClickable(true);
        outer.a.setTextColor(outer.b.getResources().getColor(R.color.button_color));
        outer.a.setText(outer.b.getResources().getString(R.string.action_get_verification_code));
    }
}
