package unnamed;

import android.os.Handler;
import android.os.Message;

import com.galdador.harbor.tuiguanghuodong.HotEventPaySuccessAct;

public class HotEventPaySuccessHandler extends Handler {
    private static final int MSG_LOAD_INFO = 1343;

    final HotEventPaySuccessAct activity;

    public HotEventPaySuccessHandler(HotEventPaySuccessAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The profile was checked again: the right button asks for an address only while a gift
        // still has none.
        if (msg.what == MSG_LOAD_INFO) {
            if (HotEventPaySuccessAct.getHasGift(activity).equals("1") && HotEventPaySuccessAct.getHasAddress(activity).equals("0")) {
                HotEventPaySuccessAct.getRightButton(activity).setText("填写收货地址");
            } else {
                HotEventPaySuccessAct.getRightButton(activity).setText("继续购买");
            }
        }
    }
}
