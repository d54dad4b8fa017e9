package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Shows the seconds left on a CountDownButton's button, then resets the button and tells the
 * button's callback.
 */
public class ButtonCountDownTimer extends CountDownTimer {
    final CountDownButton owner;
    final Button button;
    final String text;

    public ButtonCountDownTimer(CountDownButton owner, long millisInFuture, long countDownInterval, Button button, String text) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.button = button;
        this.text = text;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText(text + "(" + millisUntilFinished / 1000 + "秒)");
    }

    @Override
    public void onFinish() {
        owner.reset();
        if (owner.callback != null) {
            owner.callback.onFinish();
        }
    }
}
