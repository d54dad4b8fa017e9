package unnamed;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * Helper for calling UnionPay payment method
 */
public final class UnionPayHelper {

    private UnionPayHelper() {}

    /**
     * Start UnionPay payment
     *
     * @param context Payment requesting activity
     * @param tn      Transaction identifier
     */
    public static void startPay(Activity context, String tn) {
        // Passes tn to the UnionPay SDK, which opens its PayActivity; both null arguments are left
        // unset.
        UPPayAssistEx.startPayByJAR(context, PayActivity.class, null, null, tn, "00");
    }
}
