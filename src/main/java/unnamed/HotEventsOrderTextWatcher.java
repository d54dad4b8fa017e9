/*
 * After each edit of the number picker's text, this watcher parses the text again, writes the
 * count back into the picker and stores it on the activity as the person count. It then recomputes
 * the total from that count and the activity's price and shows it through a format string.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.galdador.harbor.R;
import com.galdador.harbor.tuiguanghuodong.HotEventsOrderAct;
import com.galdador.harbor.util.CommonUtils;

/**
 * Keeps the person count and the total in step with what is typed into the picker.
 */
public class HotEventsOrderTextWatcher implements TextWatcher {
    final HotEventsOrderAct activity;

    public HotEventsOrderTextWatcher(HotEventsOrderAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = CommonUtils.convertStringToNumber(HotEventsOrderAct.getNumberPicker(activity).editText.getText().toString());
        HotEventsOrderAct.getNumberPicker(activity).setTextValue(count);
        HotEventsOrderAct.setPersonCount(activity, count);
        // The total is the count times the parsed price: 3 people at a price that parses to 20
        // store 60.
        HotEventsOrderAct.setTotalPayment(activity, count * CommonUtils.convertStringToNumber(HotEventsOrderAct.getPrice(activity)));
        HotEventsOrderAct.getTotalPaymentView(activity).setText(String.format(activity.getResources().getString(R.string.hoteventorder_total_payment_text_format),
                HotEventsOrderAct.getTotalPayment(activity)));
    }
}
