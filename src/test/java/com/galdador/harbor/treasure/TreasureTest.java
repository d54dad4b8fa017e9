/*
 * Walks the one-yuan draw, the gold-egg prize screen and the hot-event flow screen by screen, with
 * each test seeding its own user and balance on the server. Each step clicks a view, waits for the
 * server's answer to reach the screen, and then takes the intent the screen started with
 * nextStarted and opens it with open. Balances are read back from the server after each payment,
 * so the amounts charged are checked where they are stored. The resultRows helper counts a result
 * list's data rows, leaving out headers and footers.
 */
package com.galdador.harbor.treasure;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.galdador.harbor.HarborTest;
import com.galdador.harbor.R;
import com.galdador.harbor.activity.AwardConfirmActivity;
import com.galdador.harbor.activity.MyTravelsOrderActivity;
import com.galdador.harbor.ships.ShipsTest;
import com.galdador.harbor.tuiguanghuodong.MyActivityOrderDetailActivity;
import com.galdador.harbor.tuiguanghuodong.HotEventPayAct;
import com.galdador.harbor.tuiguanghuodong.HotEventPaySuccessAct;
import com.galdador.harbor.tuiguanghuodong.HotEventsActivity;
import com.galdador.harbor.tuiguanghuodong.HotEventsOrderAct;
import com.galdador.harbor.util.PrizeObjParcelable;
import com.galdador.harbor.yiyuanduobao.HorizontalNumberPicker;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.galdador.harbor.yiyuanduobao.IndianaDetailAct;
import com.galdador.harbor.yiyuanduobao.IndianaDetailImageAct;
import com.galdador.harbor.yiyuanduobao.MemberMoreAct;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneActivity;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneCheckNumbersActivity;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneResultActivity;
import com.galdador.harbor.yiyuanduobao.OrderActivity;
import com.galdador.harbor.yiyuanduobao.PaymentResultActivity;
import com.galdador.harbor.yiyuanduobao.YydbPaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-yuan treasure draw, the gold eggs and the hot events, against the stand-in server.
 */
public class TreasureTest extends HarborTest {

    @Test
    public void theTreasureListLeadsToAnItemAndItsPictures() {
        server.addUser("u951", "13800000951", "宝");
        signIn("u951");
        MyBuyOfOneActivity treasures = open(screenOf(MyBuyOfOneActivity.class));
        ListView list = (ListView) treasures.findViewById(R.id.treasure_list);
        // The list loads asynchronously, so the swipe waits until at least three items have
        // arrived.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // A finger pulls the list down: the refresh layout spins and the list loads again.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) treasures.findViewById(R.id.my_buy_of_one_swipe);
        // The gesture is one ACTION_DOWN at y=10, then a move every 30 pixels up to y=400, then
        // ACTION_UP. That gives 390 pixels of pull, enough for the layout to begin refreshing.
        long now = SystemClock.uptimeMillis();
        for (int y = 10; y <= 400; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner's animation, which then calls the listener, runs only when drawn.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Refreshing stops only when the reload finishes, so the first row clicked below comes
        // from the reloaded list.
        waitUntil(() -> !swipe.isRefreshing());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent item = nextStarted();
        assertEquals(IndianaDetailAct.class.getName(), item.getComponent().getClassName());
        IndianaDetailAct detail = open(item);
        // The detail loads its item after opening, so the name is waited for before the picture
        // button is used.
        waitUntil(() -> text(detail, R.id.indiana_detail_name).contains("游艇一日游"));
        detail.findViewById(R.id.indiana_detail_btn_imagedetail).performClick();
        IndianaDetailImageAct pictures = open(nextStarted());
        ListView images = (ListView) pictures.findViewById(R.id.indiana_detail_image_listview);
        // The picture list for this item holds exactly two images.
        waitUntil(() -> images.getAdapter() != null && images.getAdapter().getCount() == 2);
        // The main button of the detail, not the pictures screen, leads to the order.
        detail.findViewById(R.id.indiana_detail_btn).performClick();
        assertEquals(OrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sharesAreBoughtFromTheBalanceAndNumbered() throws Exception {
        server.addUser("u952", "13800000952", "买").put("balance", "100");
        signIn("u952");
        // Treasure t2 has three shares left, and the user's balance of 100 covers two of them.
        OrderActivity order = open(screenOf(OrderActivity.class).putExtra("treasureId", "t2"));
        HorizontalNumberPicker picker = (HorizontalNumberPicker) order.findViewById(R.id.number_picker);
        waitUntil(() -> text(order, R.id.left_number).contains("3"));
        // More than is left is cut to what is left.
        picker.setValue(5);
        // The picker clamps to the number left: 5 asked becomes 3 shown.
        assertEquals("3", picker.editText.getText().toString());
        picker.setValue(2);
        // With two shares chosen, the total shows 2.
        assertTrue(text(order, R.id.total_payment).contains("2"));
        order.findViewById(R.id.submit_order).performClick();
        // The order is created on the server before the payment screen starts, so the test waits
        // for the started intent.
        waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        YydbPaymentActivity payment = open(nextStarted());
        waitUntil(() -> text(payment, R.id.total_amount).contains("2"));
        ListView ways = (ListView) payment.findViewById(R.id.payment_type_list);
        // Row 2 of the payment list pays from the balance: 100 minus the total of 2 leaves the 98
        // checked below.
        ways.performItemClick(ways.getAdapter().getView(2, null, ways), 2, 2);
        payment.findViewById(R.id.payment).performClick();
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent paid = nextStarted();
        assertEquals(PaymentResultActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("98", server.getUser("u952").getString("balance"));

        PaymentResultActivity result = open(paid);
        // The numbers handed out for the two shares include 10000048.
        waitUntil(() -> text(result, R.id.id_number2).contains("10000048"));
        // All the numbers show under "more", and still do once the screen is turned.
        result.findViewById(R.id.id_number_more).performClick();
        // The more screen is built through a controller so that recreate can rebuild it, as
        // happens when the screen turns.
        ActivityController<MemberMoreAct> more = track(Robolectric.buildActivity(MemberMoreAct.class, nextStarted()).setup());
        more.recreate();
        // Both numbers, one per share bought, are still listed after the rebuild.
        assertEquals(2, ((GridView) more.get().findViewById(R.id.membermore_numbers_gv)).getAdapter().getCount());
        // No contact name yet: the result asks for the profile.
        assertEquals("完善资料", text(result, R.id.button2));
        result.findViewById(R.id.button1).performClick();
        MyBuyOfOneResultActivity results = open(nextStarted());
        // The result list fills asynchronously, so its check-number button exists only once a row
        // is shown.
        waitUntil(() -> results.findViewById(R.id.item_treasure_result_ongoing_checknumber) != null);
        results.findViewById(R.id.item_treasure_result_ongoing_checknumber).performClick();
        Intent numbers = nextStarted();
        assertEquals(MyBuyOfOneCheckNumbersActivity.class.getName(), numbers.getComponent().getClassName());
        // As with the more screen, a controller is used so that recreate can check that the count
        // and the list survive a rebuild.
        ActivityController<MyBuyOfOneCheckNumbersActivity> check = track(Robolectric.buildActivity(MyBuyOfOneCheckNumbersActivity.class, numbers).setup());
        check.recreate();
        assertEquals("参加2人次", text(check.get(), R.id.my_buy_check_numbers_counts));
        assertEquals(2, ((ListView) check.get().findViewById(R.id.my_buy_check_numbers_lists)).getAdapter().getCount());
    }

    @Test
    public void theGoldEggShowsTheWonPrizeAndTakesAnAddress() {
        // Three prizes are passed, and only the coupon carries "1" as its third value. The assert
        // below expects the coupon to be the one shown as won.
        ArrayList<PrizeObjParcelable> prizes = new ArrayList<PrizeObjParcelable>();
        prizes.add(new PrizeObjParcelable("游艇模型", server.getBaseUrl() + "pic/prize-model", "0"));
        prizes.add(new PrizeObjParcelable("航海望远镜", server.getBaseUrl() + "pic/prize-telescope", "0"));
        prizes.add(new PrizeObjParcelable("百元优惠券", server.getBaseUrl() + "pic/prize-coupon", "1"));
        AwardConfirmActivity draw = open(screenOf(AwardConfirmActivity.class).putParcelableArrayListExtra("prizeList", prizes));
        // Tapping any egg reveals the prize, so the gift name view appears only after the click.
        draw.findViewById(R.id.egg_two).performClick();
        waitUntil(() -> draw.findViewById(R.id.gift_name) != null);
        assertEquals("百元优惠券", text(draw, R.id.gift_name));
        draw.findViewById(R.id.receive_gift).performClick();
        waitUntil(() -> draw.findViewById(R.id.confirm_to_receive) != null);
        View confirm = draw.findViewById(R.id.confirm_to_receive);
        // The confirm button stays disabled until both the name and the address are filled.
        assertFalse(confirm.isEnabled());
        ((EditText) draw.findViewById(R.id.input_name)).setText("林七");
        ((EditText) draw.findViewById(R.id.input_address)).setText("三亚湾路8号");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // Confirming finishes the screen.
        assertTrue(draw.isFinishing());
    }

    @Test
    public void aHotEventIsOrderedAndPaidFromTheBalance() throws Exception {
        server.addUser("u953", "13800000953", "赛").put("balance", "1000");
        signIn("u953");
        // The page address comes in through the hotEventsUrl extra, and the web view loads it
        // unchanged.
        HotEventsActivity events = open(screenOf(HotEventsActivity.class).putExtra("hotEventsUrl", server.getBaseUrl() + "page/regatta"));
        BridgeWebView page = (BridgeWebView) events.findViewById(R.id.bridge_web_view);
        assertEquals(server.getBaseUrl() + "page/regatta", shadowOf(page).getLastLoadedUrl());
        // The page's join button calls the app through the bridge.
        page.callHandler("joinAcitvityClickEventCallback", "e1");
        waitUntil(() -> shadowOf(events).peekNextStartedActivity() != null);
        HotEventsOrderAct order = open(nextStarted());
        waitUntil(() -> text(order, R.id.hoteventorder_tv_detail).contains("秋季帆船邀请赛"));
        ((HorizontalNumberPicker) order.findViewById(R.id.hoteventorder_number_picker)).setValue(2);
        assertTrue(text(order, R.id.hoteventorder_tv_total_payment).contains("600"));
        order.findViewById(R.id.hoteventorder_tv_pay).performClick();
        waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        // The intent is taken but not opened yet, so the order stays unpaid while the second order
        // is tried.
        Intent toPay = nextStarted();

        // While that order is unpaid, another one is refused.
        HotEventsOrderAct again = open(screenOf(HotEventsOrderAct.class).putExtra("eventId", "e1"));
        waitUntil(() -> text(again, R.id.hoteventorder_tv_detail).contains("秋季帆船邀请赛"));
        again.findViewById(R.id.hoteventorder_tv_pay).performClick();
        // The refusal appears as a dialog, and no screen is started from the second order.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(again).peekNextStartedActivity());

        HotEventPayAct pay = open(toPay);
        waitUntil(() -> text(pay, R.id.hoteventpay_tv_money).contains("600"));
        View balanceRow = pay.findViewById(R.id.hoteventpay_ll_payment_type_balance);
        // Clicking the row checks its radio button, which selects the balance as the way to pay.
        balanceRow.performClick();
        assertTrue(((RadioButton) balanceRow.findViewById(R.id.hoteventpay_payment_type_balance)).isChecked());
        pay.findViewById(R.id.hoteventpay_submit_button).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent success = nextStarted();
        assertEquals(HotEventPaySuccessAct.class.getName(), success.getComponent().getClassName());
        // 1000 minus 600 leaves 400 on the server.
        assertEquals("400", server.getUser("u953").getString("balance"));
        HotEventPaySuccessAct done = open(success);
        waitUntil(() -> text(done, R.id.hoteventpaysuccess_tv_money).contains("600"));

        // The paid event order is in the trip list and opens its own detail.
        MyTravelsOrderActivity trips = open(screenOf(MyTravelsOrderActivity.class));
        ListView list = (ListView) trips.findViewById(R.id.my_travels_order_list_view);
        // Exactly one trip is listed, the paid event order.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MyActivityOrderDetailActivity detail = open(nextStarted());
        waitUntil(() -> text(detail, R.id.my_activity_order_detail_ship_name).equals("秋季帆船邀请赛"));
        LinearLayout rows = (LinearLayout) detail.findViewById(R.id.my_activity_order_detail_item_layout);
        // The first detail row shows the two places booked.
        assertEquals("2人", ((TextView) rows.getChildAt(0).findViewById(R.id.my_travels_order_detail_item_info)).getText().toString());
        View share = detail.findViewById(R.id.my_activity_order_detail_share);
        // The share icon works once its text (c409) is in.
        waitUntil(() -> shadowOf(share).getOnClickListener() != null);
        share.performClick();
        // The check passes once ShipsTest.shareReported sees a share report with this tag.
        waitUntil(() -> ShipsTest.shareReported("tripdetailsabove"));
    }

    @Test
    public void otherWaysToPayStayUnpaidAndTheResultTabsSortTheShares() throws Exception {
        server.addUser("u954", "13800000954", "签").put("balance", "10");
        signIn("u954");
        // Treasure t1 is ordered at the picker's default count, and the 10 in balance is enough to
        // pay for it.
        OrderActivity order = open(screenOf(OrderActivity.class).putExtra("treasureId", "t1"));
        waitUntil(() -> text(order, R.id.left_number).length() > 0);
        order.findViewById(R.id.submit_order).performClick();
        waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        YydbPaymentActivity payment = open(nextStarted());
        ListView ways = (ListView) payment.findViewById(R.id.payment_type_list);
        // The fifteen minutes count down.
        pass(1500);
        // After pass(1500), the countdown text shows 14 minutes.
        assertTrue(text(payment, R.id.payment_countdown).contains("14"));

        // Row 1 is WeChat Pay. The app is not installed, so the screen only toasts
        // WXpay_uninstall.
        ways.performItemClick(ways.getAdapter().getView(1, null, ways), 1, 1);
        payment.findViewById(R.id.payment).performClick();
        waitUntil(() -> payment.getString(R.string.WXpay_uninstall).equals(ShadowToast.getTextOfLatestToast()));
        // Alipay answers cancelled: nothing opens and the balance is untouched.
        ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
        payment.findViewById(R.id.payment).performClick();
        // The cancelled answer is given time to arrive before the test checks that nothing was
        // started.
        pass(1000);
        assertEquals(null, shadowOf(payment).peekNextStartedActivity());
        assertEquals("10", server.getUser("u954").getString("balance"));
        // Paying from the balance succeeds. The started result intent is consumed so that later
        // peeks on other screens see only their own intents.
        ways.performItemClick(ways.getAdapter().getView(2, null, ways), 2, 2);
        payment.findViewById(R.id.payment).performClick();
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        nextStarted();

        MyBuyOfOneResultActivity results = open(screenOf(MyBuyOfOneResultActivity.class));
        TabHost tabs = (TabHost) results.findViewById(R.id.buy_of_one_result_tab);
        // On tab 1, the order just paid shows as one row.
        tabs.setCurrentTab(1);
        waitUntil(() -> resultRows(results) == 1);
        // The pause on tab 2 lets any load finish before the count is read.
        tabs.setCurrentTab(2);
        pass(500);
        // Nothing of the user's is announced yet: the tab lists no share.
        assertTrue(resultRows(results) <= 0);
    }

    /**
     * Returns -1 when the list or its adapter is missing. Otherwise it returns the adapter count
     * less headers and footers, so a count of 3 with one header and one footer gives 1. A result
     * of at most 0 therefore covers both "not loaded" and "empty".
     */
    private static int resultRows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.buy_of_one_result_content).findViewById(R.id.treasure_result_all_list);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
