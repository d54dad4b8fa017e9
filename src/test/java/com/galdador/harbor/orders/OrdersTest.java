package com.galdador.harbor.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.harbor.HarborTest;
import com.galdador.harbor.R;
import com.galdador.harbor.activity.AwardConfirmActivity;
import com.galdador.harbor.activity.ChooseItineraryActivity;
import com.galdador.harbor.activity.MainActivity;
import com.galdador.harbor.activity.MyShareCardActivity;
import com.galdador.harbor.activity.MyTravelsEvaluateActivity;
import com.galdador.harbor.activity.MyTravelsOrderActivity;
import com.galdador.harbor.activity.MyTravelsOrderDetailActivity;
import com.galdador.harbor.activity.OrderSuccessActivity;
import com.galdador.harbor.activity.PaymentActivity;
import com.galdador.harbor.activity.ShipDetailActivity;
import com.galdador.harbor.ships.ShipsTest;
import com.galdador.harbor.view.RatingBarView;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trips, paying an order, its success page, the wallet, discounts and invoices, against the
 * stand-in server.
 */
public class OrdersTest extends HarborTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static Intent screenOf(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The 16th of next month: free, with both packages.
     */
    static String freeDate() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 16);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private PaymentActivity bookInTheApp() {
        ChooseItineraryActivity booking = open(screenOf(ChooseItineraryActivity.class).putExtra("shipID", "s1003"));
        TextView first = (TextView) booking.findViewById(R.id.course_first);
        waitUntil(() -> first.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
        pass(500);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 16);
        ShipsTest.tapDay(booking, day);
        waitUntil(() -> first.getVisibility() == View.VISIBLE);
        booking.findViewById(R.id.next_step).performClick();
        waitUntil(booking::isFinishing);
        PaymentActivity payment = open(nextStarted());
        waitUntil(() -> text(payment, R.id.payment_ship_name).equals("海鸥号"));
        return payment;
    }

    @Test
    public void aBookedTripIsPaidFromTheBalance() throws Exception {
        server.addUser("u801", "13800000801", "付");
        signIn("u801");
        PaymentActivity payment = bookInTheApp();
        JSONObject order = server.getOrders("u801").get(0);
        assertEquals("￥1200.00元", text(payment, R.id.payment_amount));
        payment.findViewById(R.id.payment_balance).performClick();
        payment.findViewById(R.id.payment_submit).performClick();
        waitUntil(() -> "您的账户余额不足！".equals(ShadowToast.getTextOfLatestToast()));

        server.getUser("u801").put("balance", "5000");
        payment.findViewById(R.id.payment_submit).performClick();
        waitUntil(payment::isFinishing);
        Intent success = nextStarted();
        assertEquals(OrderSuccessActivity.class.getName(), screen(success));
        assertEquals("海鸥号", success.getStringExtra("shipName"));
        assertEquals("3", order.getString("state"));
        assertEquals("3800", server.getUser("u801").getString("balance"));
    }

    @Test
    public void otherWaysToPayStayUnpaid() throws Exception {
        server.addUser("u802", "13800000802", "付");
        signIn("u802");
        JSONObject order = server.book("u802", "s1001", freeDate(), "k1");
        PaymentActivity payment = open(screenOf(PaymentActivity.class).putExtra("orderId", order.getString("id")));
        waitUntil(() -> text(payment, R.id.payment_ship_name).equals("海洋之星"));
        payment.findViewById(R.id.payment_alipay).performClick();
        payment.findViewById(R.id.payment_submit).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payment.findViewById(R.id.payment_weixin).performClick();
        payment.findViewById(R.id.payment_submit).performClick();
        waitUntil(() -> payment.getString(R.string.WXpay_uninstall).equals(ShadowToast.getTextOfLatestToast()));

        payment.findViewById(R.id.payment_union).performClick();
        payment.findViewById(R.id.payment_submit).performClick();
        waitUntil(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult union = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals("tn" + order.getString("id"), union.intent.getStringExtra("tn"));
        PayActivity unionScreen = open(union.intent);
        shadowOf(payment).receiveResult(union.intent, shadowOf(unionScreen).getResultCode(), shadowOf(unionScreen).getResultIntent());
        assertFalse(payment.isFinishing());
        assertEquals("0", order.getString("state"));
    }
}
