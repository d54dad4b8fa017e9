/*
 * Recomputes the order total each time the quantity text of OrderActivity changes, writing the
 * parsed quantity and the total payment back into the activity's fields and label.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.galdador.harbor.R;
import com.galdador.harbor.yiyuanduobao.OrderActivity;

import com.galdador.harbor.util.CommonUtils;
public class OrderTextWatcher implements TextWatcher {

    final OrderActivity activity;

    public OrderTextWatcher(OrderActivity activity) {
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
        // Reads the picker's own text, not s. With quantity 3 and a price of "5", totalPayment
        // becomes 15 and is shown through the total payment format string.
        int quantity = CommonUtils.convertStringToNumber(activity.numberPicker.editText.getText().toString());
        activity.numberPicker.setTextValue(quantity);
        activity.quantity = quantity;
        activity.totalPayment = quantity * CommonUtils.convertStringToNumber(OrderActivity.getDetailItem(activity).price);
        activity.totalPaymentText.setText(String.format(activity.getResources().getString(R.string.total_payment_text_format), activity.totalPayment));
    }
}
