/*
 * Disables a Button and runs a countdown through ButtonCountDownTimer, which receives this object,
 * the button and the button's resting text. Nothing counts down until start is called, and reset
 * re-enables the button and restores that text.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownButton {
    private CountDownTimer timer;
    private Button button;
    private String text;
    Callback callback;

    /**
     *按钮倒计时
     * @param button
     * @param text 计时前按钮的文本
     * @param seconds 时间 默认单位：s
     * @param interval 间隔 默认单位：s
     */
    public CountDownButton(Button button, String text, int seconds, int interval) {
        this.button = button;
        this.text = text;
        // The multiplication is done in int, so seconds above 2147483 overflow.
        int milliseconds = seconds*1000;
        int countDownInterval = interval*1000;
        // The tick interval is 10 ms shorter than asked: an interval of 1 gives 990 ms.
        timer = new ButtonCountDownTimer(this, milliseconds, countDownInterval-10, button, text);
    }

    /**
     * 开始倒计时
     */
    public void start(){
        button.setEnabled(false);
        timer.start();
    }

    public void reset() {
        button.setEnabled(true);
        button.setText(this.text);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onFinish();
    }
}
