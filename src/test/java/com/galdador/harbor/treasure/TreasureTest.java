package com.galdador.harbor.treasure;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.harbor.HarborTest;
import com.galdador.harbor.R;
import com.galdador.harbor.yiyuanduobao.HorizontalNumberPicker;
import com.galdador.harbor.yiyuanduobao.IndianaDetailAct;
import com.galdador.harbor.yiyuanduobao.IndianaDetailImageAct;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneActivity;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneCheckNumbersActivity;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneResultActivity;
import com.galdador.harbor.yiyuanduobao.OrderActivity;
import com.galdador.harbor.yiyuanduobao.PaymentResultActivity;
import com.galdador.harbor.yiyuanduobao.YydbPaymentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-yuan treasure draw, the gold eggs and the hot events, against the stand-in server.
 */
public class TreasureTest extends HarborTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent screenOf(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void theTreasureListLeadsToAnItemAndItsPictures() {
        server.addUser("u951", "13800000951", "宝");
        signIn("u951");
        MyBuyOfOneActivity treasures = open(screenOf(MyBuyOfOneActivity.class));
        ListView list = (ListView) treasures.findViewById(R.id.treasure_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent item = nextStarted();
        assertEquals(IndianaDetailAct.class.getName(), item.getComponent().getClassName());
        IndianaDetailAct detail = open(item);
        waitUntil(() -> text(detail, R.id.indiana_detail_name).contains("游艇一日游"));
        detail.findViewById(R.id.indiana_detail_btn_imagedetail).performClick();
        IndianaDetailImageAct pictures = open(nextStarted());
        ListView images = (ListView) pictures.findViewById(R.id.indiana_detail_image_listview);
        waitUntil(() -> images.getAdapter() != null && images.getAdapter().getCount() == 2);
        detail.findViewById(R.id.indiana_detail_btn).performClick();
        assertEquals(OrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sharesAreBoughtFromTheBalanceAndNumbered() throws Exception {
        server.addUser("u952", "13800000952", "买").put("balance", "100");
        signIn("u952");
        OrderActivity order = open(screenOf(OrderActivity.class).putExtra("treasureId", "t2"));
        HorizontalNumberPicker picker = (HorizontalNumberPicker) order.findViewById(R.id.number_picker);
        waitUntil(() -> text(order, R.id.left_number).contains("3"));
        // More than is left is cut to what is left.
        picker.setValue(5);
        assertEquals("3", picker.editText.getText().toString());
        picker.setValue(2);
        assertTrue(text(order, R.id.total_payment).contains("2"));
        order.findViewById(R.id.submit_order).performClick();
        waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        YydbPaymentActivity payment = open(nextStarted());
        waitUntil(() -> text(payment, R.id.total_amount).contains("2"));
        ListView ways = (ListView) payment.findViewById(R.id.payment_type_list);
        ways.performItemClick(ways.getAdapter().getView(2, null, ways), 2, 2);
        payment.findViewById(R.id.payment).performClick();
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent paid = nextStarted();
        assertEquals(PaymentResultActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("98", server.getUser("u952").getString("balance"));

        PaymentResultActivity result = open(paid);
        waitUntil(() -> text(result, R.id.id_number2).contains("10000048"));
        // No contact name yet: the result asks for the profile.
        assertEquals("完善资料", text(result, R.id.button2));
        result.findViewById(R.id.button1).performClick();
        MyBuyOfOneResultActivity results = open(nextStarted());
        waitUntil(() -> results.findViewById(R.id.item_treasure_result_ongoing_checknumber) != null);
        results.findViewById(R.id.item_treasure_result_ongoing_checknumber).performClick();
        Intent numbers = nextStarted();
        assertEquals(MyBuyOfOneCheckNumbersActivity.class.getName(), numbers.getComponent().getClassName());
        MyBuyOfOneCheckNumbersActivity check = open(numbers);
        assertEquals("参加2人次", text(check, R.id.my_buy_check_numbers_counts));
        assertEquals(2, ((ListView) check.findViewById(R.id.my_buy_check_numbers_lists)).getAdapter().getCount());
    }
}
