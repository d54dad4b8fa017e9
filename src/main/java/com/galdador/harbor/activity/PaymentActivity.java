/*
 * Pays for one order. onCreate registers on EventBus and queues the summary and discount card
 * jobs; the summary result fills the labels and the orderNumber, amount and ship fields that later
 * jobs and the success screen use. Tapping a payment row picks one of five types, and submit
 * queues the matching job. Balance and card payments report their outcome directly, while Alipay,
 * WeChat and UnionPay results hand pay info to a helper whose outcome returns as an event or an
 * activity result. Every success path ends in goToSuccess.
 */
package com.galdador.harbor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.ThirdPart.Pay.EventAliPayResult;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.AliPayJob;
import com.galdador.harbor.job.network.BalancePayJob;
import com.galdador.harbor.job.network.BonusCardsPayJob;
import com.galdador.harbor.job.network.GetBonusCardsJob;
import com.galdador.harbor.job.network.LaunchPayJob;
import com.galdador.harbor.job.network.UnionPayJob;
import com.galdador.harbor.job.network.WXPayJob;
import com.path.android.jobqueue.Job;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.ActionSheetActivity;
import unnamed.AlipayHelper;
import unnamed.DiscountItem;
import unnamed.PayItem;
import unnamed.PayResult;
import unnamed.UnionPayHelper;
import unnamed.WeChatPayHelper;

/**
 * Pays one order ("orderId"): c325 gives the summary, c314 the discount cards; the chosen way pays
 * and success opens OrderSuccessActivity.
 */
public class PaymentActivity extends ActionSheetActivity implements View.OnClickListener {

    /**
     * Each type value is the 1-based position of its row: the row at index i of optionIds and
     * radioIds selects type i + 1, so the arrays' order must match these constants.
     */
    private static final int balancePayType = 1;
    private static final int cardPayType = 2;
    private static final int alipayPayType = 3;
    private static final int weixinPayType = 4;
    private static final int unionPayType = 5;

    private final int[] optionIds = {R.id.payment_balance, R.id.payment_card, R.id.payment_alipay,
            R.id.payment_weixin, R.id.payment_union};
    private final int[] radioIds = {R.id.payment_balance_radio, R.id.payment_card_radio,
            R.id.payment_alipay_radio, R.id.payment_weixin_radio, R.id.payment_union_radio};

    private String orderId;
    private String orderNumber;
    private String amount;
    private String shipId;
    private String shipName;
    private String reserveTime;
    private String action;
    /**
     * Starts empty so chooseCard can check its size before the cards result arrives.
     */
    private List<DiscountItem> cards = new ArrayList<>();
    private String cardId;
    /**
     * 0 means no type is chosen; submitPayment then only shows a toast.
     */
    private int payTypeValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("orderId");
        for (int id : optionIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.payment_submit).setOnClickListener(this);
        findViewById(R.id.payment_back_key).setOnClickListener(this);
        LaunchPayJob job = LaunchPayJob.instance(orderId);
        if (job != null) {
            // The dialog belongs to the summary job, and its handler dismisses it; the cards job
            // runs without a dialog.
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
        GetBonusCardsJob cardsJob = GetBonusCardsJob.instance();
        if (cardsJob != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(cardsJob);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(LaunchPayJob.LaunchPayResult result) {
        dismissProgressDialog();
        if (result.isSuccess()) {
            // Values 2 to 7 of the summary fill the fields; orderNumber being set is what lets
            // submitPayment send anything.
            orderNumber = result.getValue2();
            amount = result.getValue3();
            shipName = result.getValue4();
            reserveTime = result.getValue5();
            action = result.getValue6();
            shipId = result.getValue7();
            ((TextView) findViewById(R.id.payment_order_number)).setText(orderNumber);
            ((TextView) findViewById(R.id.payment_ship_name)).setText(shipName);
            ((TextView) findViewById(R.id.payment_reserve_time)).setText(reserveTime);
            ((TextView) findViewById(R.id.payment_action)).setText(action);
            ((TextView) findViewById(R.id.payment_amount)).setText("￥" + amount + ".00元");
            LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.payment_items);
            // Cleared first so a repeated summary result does not duplicate the item rows.
            itemsLayout.removeAllViews();
            for (PayItem item : result.getItems()) {
                TextView row = new TextView(this);
                row.setText(item.name + "  " + item.value);
                itemsLayout.addView(row);
            }
        } else {
            showError(result.isNetworkError());
        }
    }

    public void onEventMainThread(GetBonusCardsJob.GetBonusCardsResult result) {
        if (result.isSuccess()) {
            // On failure the list keeps its earlier contents, which before any success is the
            // empty list.
            cards = result.bonusCards;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_back_key:
                finish();
                break;
            case R.id.payment_submit:
                submitPayment();
                break;
            // The card row opens the chooser instead of selecting at once; the card type is
            // selected only after a card is picked in the dialog.
            case R.id.payment_card:
                chooseCard();
                break;
            default:
                // The other rows map by position, e.g. payment_alipay at index 2 selects type 3,
                // which is alipayPayType.
                for (int i = 0; i < optionIds.length; i++) {
                    if (optionIds[i] == v.getId()) {
                        selectPayType(i + 1);
                    }
                }
                break;
        }
    }

    private void selectPayType(int payType) {
        payTypeValue = payType;
        // Only the radio at index payType - 1 is checked and the others are cleared, so exactly
        // one is checked for types 1 to 5.
        for (int i = 0; i < radioIds.length; i++) {
            ((RadioButton) findViewById(radioIds[i])).setChecked(i + 1 == payType);
        }
    }

    private void chooseCard() {
        if (cards.isEmpty()) {
            Toast.makeText(this, "没有可用的优惠卡", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[cards.size()];
        for (int i = 0; i < names.length; i++) {
            // Each label is the card's shop followed by its price after a yuan sign.
            names[i] = cards.get(i).shop + " ￥" + cards.get(i).price;
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes names, which was built from cards in the same order.
                cardId = cards.get(which).id;
                selectPayType(cardPayType);
            }
        }).show();
    }

    private void submitPayment() {
        // Nothing is sent before the summary has arrived, because the Alipay, WeChat and UnionPay
        // jobs need orderNumber and amount.
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }
        switch (payTypeValue) {
            case balancePayType:
                addJob(BalancePayJob.instance(orderId));
                break;
            case cardPayType:
                // cardPayType is set only from the card dialog, so cardId has been chosen by the
                // time this runs.
                addJob(BonusCardsPayJob.instance(orderId, cardId));
                break;
            case alipayPayType:
                addJob(AliPayJob.instance(orderId, orderNumber, amount));
                break;
            case weixinPayType:
                // The WeChat job also takes the address returned by getIPAddress.
                addJob(WXPayJob.instance(orderId, orderNumber, amount, GlobalApplication.getInstance().getIPAddress()));
                break;
            case unionPayType:
                addJob(UnionPayJob.instance(orderId, orderNumber, amount));
                break;
            default:
                Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * A null job is skipped without showing a dialog, so no dismissal is left pending.
     */
    private void addJob(Job job) {
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    public void onEventMainThread(BalancePayJob.BalancePayResult result) {
        dismissProgressDialog();
        if (result.isSuccess()) {
            // Code 200 means paid and 201 means the balance is too low; every other code is
            // treated as an expired or missing order.
            if (result.getCode() == 200) {
                goToSuccess();
            } else if (result.getCode() == 201) {
                Toast.makeText(this, "您的账户余额不足！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "订单超时或订单不存在，请重新购买", Toast.LENGTH_SHORT).show();
            }
        } else {
            showError(result.isNetworkError());
        }
    }

    public void onEventMainThread(BonusCardsPayJob.BonusCardsPayResult result) {
        dismissProgressDialog();
        if (result.isSuccess() && result.getCode() == 200) {
            goToSuccess();
        } else if (result.isSuccess()) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        } else {
            showError(result.isNetworkError());
        }
    }

    public void onEventMainThread(AliPayJob.AliPayResult result) {
        dismissProgressDialog();
        if (result.isSuccess()) {
            // This only hands the pay info on; the final outcome arrives later as an
            // EventAliPayResult.
            AlipayHelper.startAlipay(this, result.getPayInfo());
        } else {
            showError(result.isNetworkError());
        }
    }

    public void onEventMainThread(WXPayJob.WXPayResult result) {
        dismissProgressDialog();
        if (result.isSuccess()) {
            // When sendPayRequest returns false, the WXpay_uninstall message is shown and nothing
            // else happens.
            if (!WeChatPayHelper.sendPayRequest(this, result.getPayInfo())) {
                Toast.makeText(this, getString(R.string.WXpay_uninstall), Toast.LENGTH_SHORT).show();
            }
        } else {
            showError(result.isNetworkError());
        }
    }

    public void onEventMainThread(UnionPayJob.UnionPayResult result) {
        dismissProgressDialog();
        if (result.isSuccess()) {
            UnionPayHelper.startPay(this, result.getPayInfo());
        } else {
            showError(result.isNetworkError());
        }
    }

    public void onEventMainThread(EventAliPayResult event) {
        if (event.isSuccess()) {
            goToSuccess();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(PayResult event) {
        if (event.isSuccess()) {
            goToSuccess();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay_result extra is compared without regard to case, and any requestCode is
        // accepted; a missing or different value does nothing.
        if (data != null && "success".equalsIgnoreCase(data.getStringExtra("pay_result"))) {
            goToSuccess();
        }
    }

    private void showError(boolean networkError) {
        Toast.makeText(this, getString(networkError ? R.string.network_wrong : R.string.protocol_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes on the fields filled from the summary result (the ship id goes under the key
     * "shipID"), and finish removes the payment screen from the back stack.
     */
    private void goToSuccess() {
        Intent intent = new Intent(this, OrderSuccessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("shipID", shipId);
        intent.putExtra("shipName", shipName);
        intent.putExtra("reserveTime", reserveTime);
        intent.putExtra("action", action);
        startActivity(intent);
        finish();
    }
}
