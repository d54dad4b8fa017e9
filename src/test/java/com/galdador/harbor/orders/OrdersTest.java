/*
 * Drives the order screens through Robolectric against the server object. It covers booking and
 * paying in the app, other ways to pay, the trip list and a trip's detail, the order success page,
 * the wallet, discount cards, invoices, a WeChat answer, and companions on a trip. Several tests
 * add a user, sign in, book orders straight on the server with freeDate, and change the returned
 * order JSON in place to set a state, which the screens then read. Clicks that start screens are
 * read back with nextStarted and opened with open where the flow goes on. The order states seen
 * here are "0" unpaid, "2" closed and deletable, "3" paid and "4" done.
 */
package com.galdador.harbor.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.harbor.HarborTest;
import com.galdador.harbor.R;
import com.galdador.harbor.activity.AddInvoiceModelAvtivity;
import com.galdador.harbor.activity.AwardConfirmActivity;
import com.galdador.harbor.activity.InvoiceDetailActivity;
import com.galdador.harbor.activity.ChooseItineraryActivity;
import com.galdador.harbor.activity.MainActivity;
import com.galdador.harbor.activity.MyBalanceActivity;
import com.galdador.harbor.activity.MyDiscountActivity;
import com.galdador.harbor.activity.MyInvoiceActivity;
import com.galdador.harbor.activity.MyInvoiceHistoryActivity;
import com.galdador.harbor.activity.MyInvoiceInTourActivity;
import com.galdador.harbor.activity.MyInvoiceMakeInfoActivity;
import com.galdador.harbor.activity.MyInvoiceSelectModelActivity;
import com.galdador.harbor.activity.MyShareCardActivity;
import com.galdador.harbor.activity.MyTravelsEvaluateActivity;
import com.galdador.harbor.activity.MyTravelsOrderActivity;
import com.galdador.harbor.activity.MyTravelsOrderDetailActivity;
import com.galdador.harbor.activity.OrderSuccessActivity;
import com.galdador.harbor.activity.PaymentActivity;
import com.galdador.harbor.ships.ShipsTest;
import com.galdador.harbor.view.RatingBarView;
import com.galdador.harbor.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    /**
     * The 16th of next month: free, with both packages.
     */
    private static Calendar freeDay() {
        // Adds a month first and then sets day 16. Calendar clamps the month overflow, so starting
        // from January 31 the add gives the last day of February and the set gives February 16.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 16);
        return day;
    }

    static String freeDate() {
        // The same day formatted as yyyy-MM-dd; Locale.US keeps the digits ASCII whatever the
        // default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(freeDay().getTime());
    }

    private PaymentActivity bookInTheApp() {
        // Opens the itinerary screen for ship s1003 and waits until the first course shows and the
        // latest dialog is closed. It then lets 500 ms pass before tapping the free day.
        ChooseItineraryActivity booking = open(screenOf(ChooseItineraryActivity.class).putExtra("shipID", "s1003"));
        TextView first = (TextView) booking.findViewById(R.id.course_first);
        waitUntil(() -> first.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
        pass(500);
        ShipsTest.tapDay(booking, freeDay());
        waitUntil(() -> first.getVisibility() == View.VISIBLE);
        booking.findViewById(R.id.next_step).performClick();
        // Next step finishes the booking screen, and the payment screen it started is then opened
        // and awaited until it names the booked ship.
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
        // The booking made in the app is this user's only order on the server.
        JSONObject order = server.getOrders("u801").get(0);
        assertEquals("￥1200.00元", text(payment, R.id.payment_amount));
        payment.findViewById(R.id.payment_balance).performClick();
        payment.findViewById(R.id.payment_submit).performClick();
        // The new user has no balance set, so the first balance payment fails with the shortfall
        // toast.
        waitUntil(() -> "您的账户余额不足！".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the balance on the server's user record lets the same screen retry. 5000 less
        // the 1200 order leaves the asserted 3800, and the order's state becomes "3".
        server.getUser("u801").put("balance", "5000");
        payment.findViewById(R.id.payment_submit).performClick();
        waitUntil(payment::isFinishing);
        Intent success = nextStarted();
        assertEquals(OrderSuccessActivity.class.getName(), screen(success));
        assertEquals("海鸥号", success.getStringExtra("shipName"));
        assertEquals("3", order.getString("state"));
        assertEquals("3800", server.getUser("u801").getString("balance"));
    }

    /**
     * The payment screen of an order booked on 海洋之星, once its summary (c325) is in.
     */
    private PaymentActivity openPayment(JSONObject order) throws Exception {
        // Waiting for the ship name means the order summary has loaded before any payment option
        // is clicked.
        PaymentActivity payment = open(screenOf(PaymentActivity.class).putExtra("orderId", order.getString("id")));
        waitUntil(() -> text(payment, R.id.payment_ship_name).equals("海洋之星"));
        return payment;
    }

    @Test
    public void otherWaysToPayStayUnpaid() throws Exception {
        server.addUser("u802", "13800000802", "付");
        signIn("u802");
        JSONObject order = server.book("u802", "s1001", freeDate(), "k1");
        PaymentActivity payment = openPayment(order);
        payment.findViewById(R.id.payment_alipay).performClick();
        payment.findViewById(R.id.payment_submit).performClick();
        // Alipay fails with a toast and WeChat reports that it is not installed; neither one
        // leaves the screen.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payment.findViewById(R.id.payment_weixin).performClick();
        payment.findViewById(R.id.payment_submit).performClick();
        waitUntil(() -> payment.getString(R.string.WXpay_uninstall).equals(ShadowToast.getTextOfLatestToast()));

        payment.findViewById(R.id.payment_union).performClick();
        payment.findViewById(R.id.payment_submit).performClick();
        // UnionPay starts its screen for a result, with a tn extra built as "tn" plus the order
        // id, so an id of 7 would give tn7.
        waitUntil(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult union = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals("tn" + order.getString("id"), union.intent.getStringExtra("tn"));
        PayActivity unionScreen = open(union.intent);
        // Handing the UnionPay screen's result back leaves the payment screen open and the order
        // at state "0".
        shadowOf(payment).receiveResult(union.intent, shadowOf(unionScreen).getResultCode(), shadowOf(unionScreen).getResultIntent());
        assertFalse(payment.isFinishing());
        assertEquals("0", order.getString("state"));
    }

    private ListView openTrips(int count) {
        MyTravelsOrderActivity trips = open(screenOf(MyTravelsOrderActivity.class));
        ListView list = (ListView) trips.findViewById(R.id.my_travels_order_list_view);
        // Waits for exactly count rows, so callers can rely on every order being listed.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static View rowButton(ListView list, int position) {
        // Builds a fresh row view with no convert view and returns its state button, and the test
        // clicks it directly.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.my_travels_state_button);
    }

    @Test
    public void theTripListShowsEachOrderWithItsButton() throws Exception {
        server.addUser("u803", "13800000803", "程");
        signIn("u803");
        JSONObject paid = server.book("u803", "s1001", freeDate(), "k2");
        // The paid order is set to state "3" in the server's JSON before the list loads.
        paid.put("state", "3");
        JSONObject unpaid = server.book("u803", "s1003", freeDate(), "k1");
        ListView list = openTrips(2);
        // Row 0 is the unpaid order, as its pay button and the orderId extra show. Row 1 is the
        // paid order, whose button starts a phone call after confirmation.
        Button pay = (Button) rowButton(list, 0);
        assertEquals("去支付", pay.getText().toString());
        pay.performClick();
        Intent payment = nextStarted();
        assertEquals(PaymentActivity.class.getName(), screen(payment));
        assertEquals(unpaid.getString("id"), payment.getStringExtra("orderId"));
        Button call = (Button) rowButton(list, 1);
        assertEquals("联系客服", call.getText().toString());
        call.performClick();
        confirm();
        assertEquals(Intent.ACTION_CALL, nextStarted().getAction());

        // A closed order can be deleted.
        unpaid.put("state", "2");
        // Once the unpaid order is closed with state "2", a fresh list shows the delete button on
        // row 0. Deleting it leaves one row and one server order.
        ListView again = openTrips(2);
        assertEquals("删除", ((Button) rowButton(again, 0)).getText().toString());
        rowButton(again, 0).performClick();
        confirm();
        waitUntil(() -> again.getAdapter().getCount() == 1 && server.getOrders("u803").size() == 1);

        // The remaining row opens its detail with the paid order's id.
        again.performItemClick(again.getAdapter().getView(0, null, again), 0, 0);
        Intent detail = nextStarted();
        assertEquals(MyTravelsOrderDetailActivity.class.getName(), screen(detail));
        assertEquals(paid.getString("id"), detail.getStringExtra("myTravelsOrderId"));
    }

    private MyTravelsOrderDetailActivity openDetail(JSONObject order) throws Exception {
        // Opens a trip's detail with position 0, the order id and its ship, then waits until the
        // shown number ends with the order's number.
        MyTravelsOrderDetailActivity detail = open(screenOf(MyTravelsOrderDetailActivity.class)
                .putExtra("position", 0).putExtra("myTravelsOrderId", order.getString("id"))
                .putExtra("myTravelsOrderShipId", order.getString("ship")));
        String number = order.getString("number");
        waitUntil(() -> text(detail, R.id.my_travels_order_detail_number).endsWith(number));
        return detail;
    }

    @Test
    public void aDoneTripIsEvaluatedSharedAndDeletedFromItsDetail() throws Exception {
        server.addUser("u804", "13800000804", "评");
        signIn("u804");
        JSONObject order = server.book("u804", "s1001", freeDate(), "k1");
        // State "4" makes the detail show the done state in its second info row and offer
        // evaluation.
        order.put("state", "4");
        MyTravelsOrderDetailActivity detail = openDetail(order);
        LinearLayout rows = (LinearLayout) detail.findViewById(R.id.my_travels_order_detail_item_layout);
        assertEquals("已完成", ((TextView) rows.getChildAt(1).findViewById(R.id.my_travels_order_detail_item_info)).getText().toString());
        assertEquals("海洋之星", text(detail, R.id.my_travels_order_detail_ship_name));

        detail.findViewById(R.id.my_travels_order_detail_evaluate).performClick();
        MyTravelsEvaluateActivity evaluate = open(nextStarted());
        evaluate.findViewById(R.id.evaluate_submit).performClick();
        // Submitting without text shows the toast at once, so no wait comes before the assertion.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        int[] bars = {R.id.evaluate_service_rating, R.id.evaluate_solution_rating, R.id.evaluate_meal_rating, R.id.evaluate_shows_rating};
        // Bar i gets child 4 - i clicked, so children 4, 3, 2 and 1 give scores 5, 4, 3 and 2,
        // stored together as "5432".
        for (int i = 0; i < bars.length; i++) {
            ((RatingBarView) evaluate.findViewById(bars[i])).getChildAt(4 - i).performClick();
        }
        ((EditText) evaluate.findViewById(R.id.evaluate_content)).setText("船长很专业");
        evaluate.findViewById(R.id.evaluate_submit).performClick();
        waitUntil(evaluate::isFinishing);
        assertEquals("5432", order.getJSONObject("evaluation").getString("scores"));
        assertEquals("船长很专业", order.getJSONObject("evaluation").getString("text"));

        detail.findViewById(R.id.my_travels_order_detail_share).performClick();
        // The share is checked through ShipsTest's helper for the tripdetailsabove label.
        waitUntil(() -> ShipsTest.shareReported("tripdetailsabove"));

        detail.findViewById(R.id.my_travels_order_detail_delete).performClick();
        confirm();
        waitUntil(detail::isFinishing);
        // Deleting finishes the detail with result code 19, and the server then holds no orders
        // for this user.
        assertEquals(19, shadowOf(detail).getResultCode());
        waitUntil(() -> server.getOrders("u804").isEmpty());
    }

    @Test
    public void theSuccessPageShowsTheManagerDrawsAPrizeAndInvites() throws Exception {
        server.addUser("u805", "13800000805", "成");
        signIn("u805");
        JSONObject order = server.book("u805", "s1001", freeDate(), "k1");
        OrderSuccessActivity success = open(screenOf(OrderSuccessActivity.class).putExtra("orderId", order.getString("id"))
                .putExtra("shipID", "s1001").putExtra("shipName", "海洋之星").putExtra("reserveTime", order.getString("date"))
                .putExtra("action", "半日游"));
        // The phone is shown masked, and that marks the success page's data as loaded.
        waitUntil(() -> ((TextView) success.findViewById(R.id.telephone).findViewById(R.id.item_para)).getText().toString()
                .equals("137****0000"));
        // The draw opens a second after its prizes arrive.
        waitUntil(() -> shadowOf(success).peekNextStartedActivity() != null);
        // The prize draw screen starts on its own, with no click.
        Intent draw = nextStarted();
        assertEquals(AwardConfirmActivity.class.getName(), screen(draw));

        success.findViewById(R.id.invite_friends).performClick();
        Intent cards = nextStarted();
        assertEquals(MyShareCardActivity.class.getName(), screen(cards));
        // Inviting opens the share cards with modeType "2" and reports an invite carrying the
        // order id to the server.
        assertEquals("2", cards.getStringExtra("modeType"));
        waitUntil(() -> server.getReports().contains("invite:" + order.optString("id")));
        success.findViewById(R.id.share_button).performClick();
        waitUntil(() -> ShipsTest.shareReported("paysuccessabove"));
        success.findViewById(R.id.travel_detail).performClick();
        assertEquals(MyTravelsOrderDetailActivity.class.getName(), screen(nextStarted()));
        // The last two buttons open the trip's detail and go back to Main.
        success.findViewById(R.id.back_home).performClick();
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void theWalletShowsItsRecordsAndARechargeStaysUnpaid() throws Exception {
        server.addUser("u806", "13800000806", "钱").put("balance", "5000");
        // Two orders are paid from a balance of 5000 on the server, so the wallet shows the
        // remaining 1200 and one record per payment.
        server.payFromBalance("u806", server.book("u806", "s1001", freeDate(), "k1").getString("id"));
        server.payFromBalance("u806", server.book("u806", "s1003", freeDate(), "k2").getString("id"));
        signIn("u806");
        MyBalanceActivity wallet = open(screenOf(MyBalanceActivity.class));
        waitUntil(() -> text(wallet, R.id.balabce_totle_price_number).equals("1200"));
        assertEquals(2, ((LinearLayout) wallet.findViewById(R.id.my_balance_list_ll)).getChildCount());

        wallet.findViewById(R.id.balance_pay_zhifubao).performClick();
        // The recharge button opens a dialog. Empty input, an out-of-range amount and a valid 300
        // each end in their own toast, the last one a failure.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive).performClick();
        waitUntil(() -> "充值金额为空!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("99999999999");
        dialog.findViewById(R.id.dialog_positive).performClick();
        waitUntil(() -> "充值金额无效!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("300");
        dialog.findViewById(R.id.dialog_positive).performClick();
        waitUntil(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed recharge leaves the server balance at 1200.
        assertEquals("1200", server.getUser("u806").getString("balance"));
    }

    @Test
    public void discountCardsExpandToTheirTerms() throws Exception {
        server.addUser("u807", "13800000807", "惠");
        server.addBonusCard("u807", "c1", "200", "三亚鸿洲码头", "限周末使用");
        server.addBonusCard("u807", "c2", "100", "厦门五缘湾", "不与其他优惠同享");
        signIn("u807");
        MyDiscountActivity discounts = open(screenOf(MyDiscountActivity.class));
        ListView list = (ListView) discounts.findViewById(R.id.my_discount_list);
        // Two rows on screen, one for each card added above.
        waitUntil(() -> list.getChildCount() == 2);
        View second = list.getChildAt(1);
        TextView terms = (TextView) second.findViewById(R.id.discount_explain_text);
        assertEquals("不与其他优惠同享", terms.getText().toString());
        // The terms start hidden, and each click on the row toggles them: shown after the first
        // click and hidden after the second.
        assertFalse(terms.isShown());
        list.performItemClick(second, 1, 1);
        assertTrue(terms.isShown());
        list.performItemClick(second, 1, 1);
        assertFalse(terms.isShown());
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void invoicesAreMadeFromTheInvoiceableTotalAndReadBack() throws Exception {
        server.addUser("u808", "13800000808", "票").put("balance", "5000");
        // The two paid orders take 3800 from the balance of 5000, and that 3800 is the invoiceable
        // total the invoice screen later shows.
        server.payFromBalance("u808", server.book("u808", "s1001", freeDate(), "k1").getString("id"));
        server.payFromBalance("u808", server.book("u808", "s1003", freeDate(), "k2").getString("id"));
        signIn("u808");

        // A template first, made on the template list.
        MyInvoiceSelectModelActivity models = open(screenOf(MyInvoiceSelectModelActivity.class));
        // Adding a template opens its form. The city is set by handing the form result code 9 with
        // a city name, a city code and a province extra.
        models.findViewById(R.id.my_invoice_model_add).performClick();
        AddInvoiceModelAvtivity add = open(nextStarted());
        fill(add, R.id.add_invoice_model_name_edit, "港湾科技有限公司");
        fill(add, R.id.add_invoice_model_type_edit, "服务费");
        fill(add, R.id.add_invoice_modele_edit_contact, "赵六");
        fill(add, R.id.add_invoice_model_edit_phone, "13800000808");
        fill(add, R.id.add_invoice_model_edit_zipcode, "572000");
        fill(add, R.id.add_invoice_model_edit_address, "三亚湾路1号");
        add.findViewById(R.id.add_invoice_model_city_ll).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(pick.intent, 9, new Intent().putExtra("cityName", "三亚市")
                .putExtra("cityCode", "1001102").putExtra("province", "海南省"));
        add.findViewById(R.id.add_invoice_model_submit_ll).performClick();
        waitUntil(add::isFinishing);
        // The saved template is the first entry in the user's templates on the server.
        assertEquals("港湾科技有限公司", server.getUser("u808").getJSONArray("templates").getJSONObject(0).getString("title"));

        MyInvoiceActivity invoices = open(screenOf(MyInvoiceActivity.class));
        waitUntil(() -> text(invoices, R.id.invoice_price_number).contains("3800"));
        invoices.findViewById(R.id.my_invoice_in_tour).performClick();
        // The make-invoice form opened from the in-tour entry fills its name from the default
        // template.
        MyInvoiceMakeInfoActivity make = open(nextStarted());
        // The default template fills the form.
        waitUntil(() -> ((EditText) make.findViewById(R.id.add_invoice_name_edit)).getText().toString().equals("港湾科技有限公司"));
        // A name of one space must not submit, so 200 ms later the form is still open.
        fill(make, R.id.add_invoice_name_edit, " ");
        make.findViewById(R.id.add_invoice_submit_button).performClick();
        pass(200);
        assertFalse(make.isFinishing());
        fill(make, R.id.add_invoice_name_edit, "港湾科技有限公司");
        make.findViewById(R.id.add_invoice_submit_button).performClick();
        waitUntil(make::isFinishing);

        // The history holds one invoice, and its detail shows the template title and the 3800
        // total, matching the invoice on the server.
        MyInvoiceHistoryActivity history = open(screenOf(MyInvoiceHistoryActivity.class));
        ListView list = (ListView) history.findViewById(R.id.my_invoice_history_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        InvoiceDetailActivity detail = open(nextStarted());
        waitUntil(() -> text(detail, R.id.invoice_detail_title).contains("港湾科技有限公司"));
        assertTrue(text(detail, R.id.invoice_detail_price_number).contains("3800"));
        assertEquals("3800", server.getUser("u808").getJSONArray("invoices").getJSONObject(0).getString("total"));
    }

    @Test
    public void weChatsAnswerReachesThePaymentScreen() throws Exception {
        server.addUser("u809", "13800000809", "微");
        signIn("u809");
        JSONObject order = server.book("u809", "s1001", freeDate(), "k1");
        PaymentActivity payment = openPayment(order);
        // With the static paid flag on WXAPIFactory set, the WeChat path started here ends on the
        // success screen. The finally block resets the flag so later tests start with it false.
        WXAPIFactory.paid = true;
        try {
            payment.findViewById(R.id.payment_weixin).performClick();
            payment.findViewById(R.id.payment_submit).performClick();
            waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
            Intent answer = nextStarted();
            // The entry screen is open already: WeChat hands it the answer as a new intent.
            ActivityController<WXPayEntryActivity> entry = track(Robolectric.buildActivity(WXPayEntryActivity.class).setup());
            assertFalse(entry.get().isFinishing());
            // The answer delivered as a new intent finishes the entry screen; after that the
            // payment screen finishes too and starts the success page.
            entry.newIntent(answer);
            assertTrue(entry.get().isFinishing());
            waitUntil(payment::isFinishing);
            assertEquals(OrderSuccessActivity.class.getName(), screen(nextStarted()));
        } finally {
            WXAPIFactory.paid = false;
        }
        // A receiver for WeChat's refresh action is registered in the application.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")).isEmpty());
    }

    @Test
    public void theInTourInvoiceScreenOpensByItsName() {
        // The screen is opened by a class name string instead of screenOf, and it must stay open.
        MyInvoiceInTourActivity inTour = open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                MyInvoiceInTourActivity.class.getName()));
        assertFalse(inTour.isFinishing());
    }

    @Test
    public void theOwnerInvitesAndRemovesACompanionWhoMayAlsoLeave() throws Exception {
        server.addUser("u810", "13800000810", "船主");
        server.addUser("u811", "13800000811", "同行");
        server.addUser("u812", "13800000812", "旅伴");
        JSONObject order = server.book("u810", "s1001", freeDate(), "k1");
        order.put("state", "3");
        // The owner's order is paid and lists two travellers besides the owner.
        order.getJSONArray("travellers").put("u811").put("u812");
        signIn("u810");
        MyTravelsOrderDetailActivity owner = openDetail(order);
        GridView friends = (GridView) owner.findViewById(R.id.friends_with_grid);
        // Four cells: the owner, the two travellers, and one more cell whose icon opens the share
        // cards and reports an invite.
        waitUntil(() -> friends.getAdapter() != null && friends.getChildCount() == 4);
        assertEquals("同行", text(friends.getChildAt(1), R.id.user_friend_name));
        friends.getChildAt(3).findViewById(R.id.user_friend_icon).performClick();
        Intent cards = nextStarted();
        assertEquals(MyShareCardActivity.class.getName(), screen(cards));
        waitUntil(() -> server.getReports().contains("invite:" + order.optString("id")));

        // The delete buttons stay hidden until the edit control is tapped, and removing the first
        // traveller clears u811 from the order's travellers.
        assertEquals(View.GONE, friends.getChildAt(1).findViewById(R.id.button_del_friend).getVisibility());
        owner.findViewById(R.id.up_friend_with).performClick();
        assertEquals(View.VISIBLE, friends.getChildAt(1).findViewById(R.id.button_del_friend).getVisibility());
        friends.getChildAt(1).findViewById(R.id.button_del_friend).performClick();
        confirm();
        waitUntil(() -> !order.optJSONArray("travellers").toString().contains("u811"));

        // Signed in as the other traveller, the cancel button on the same detail removes u812
        // after confirmation.
        signIn("u812");
        MyTravelsOrderDetailActivity companion = openDetail(order);
        companion.findViewById(R.id.my_travels_order_detail_cancel).performClick();
        confirm();
        waitUntil(() -> !order.optJSONArray("travellers").toString().contains("u812"));
    }
}
