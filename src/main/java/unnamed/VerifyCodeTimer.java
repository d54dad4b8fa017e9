/*
 * Locks the verification code button while a countdown runs, showing the seconds left, and
 * restores its color, label and clickability when the countdown ends.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

import com.galdador.harbor.R;

public class VerifyCodeTimer extends CountDownTimer {
    final Button button;

    public VerifyCodeTimer(final Button button, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(final long millisUntilDone) {
        button.setClickable(false);
        button.setTextColor(button.getResources().getColor(R.color.text_six_seven));
        // Integer division truncates: 59500 ms left shows 59.
        button.setText((millisUntilDone / 1000) + "秒后重新尝试");
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setTextColor(button.getResources().getColor(R.color.button_color));
        button.setText(button.getResources().getString(R.string.action_get_verification_code));
    }
}
