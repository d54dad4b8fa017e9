/*
 * Lets the user pay for one order by Alipay, WeChat Pay or account balance; the order id, number,
 * amount, balance and name come from the launching Intent. initViews starts a 15-minute countdown
 * display and fills a single-choice list of three options. Tapping a row stores it in
 * selectedOption, and the payment button dispatches on its type to queue one of three background
 * jobs. Each job's result returns through EventBus on the main thread: a 200 hands data to the
 * Alipay or WeChat helper, while for balance it opens the result screen directly. A successful
 * PayResult or EventAliPayResult also opens PaymentResultActivity, and job outcomes are forwarded
 * as messages to PaymentHandler.
 */
package com.galdador.harbor.yiyuanduobao;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.BalancePayTreasureJob;
import com.galdador.harbor.job.network.IndianaAliPayJob;
import com.galdador.harbor.job.network.IndianaWXPayJob;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActionSheetActivity;
import unnamed.AlipayHelper;
import com.galdador.harbor.util.CommonUtils;
import de.greenrobot.event.EventBus;
import com.orhanobut.logger.Logger;
import unnamed.PayResult;
import com.galdador.harbor.ThirdPart.Pay.EventAliPayResult;
import unnamed.PaymentHandler;
import unnamed.PaymentTypeAdapter;
import unnamed.WeChatPayHelper;

public class YydbPaymentActivity extends ActionSheetActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "YydbPaymentActivity";

    /**
     * Each code is the previous one plus one, e.g. MSG_WX_PAY_DONE = 12345 + 2 = 12347. The ERROR
     * messages sent below carry arg1 1 for a network error and 2 for a protocol error.
     */
    private static final int MSG_RESERVED_A = 12345;
    private static final int MSG_RESERVED_B = MSG_RESERVED_A + 1;
    private static final int MSG_WX_PAY_DONE = MSG_RESERVED_B + 1;
    private static final int MSG_WX_PAY_ERROR = MSG_WX_PAY_DONE + 1;
    private static final int MSG_ALI_PAY_DONE = MSG_WX_PAY_ERROR + 1;
    private static final int MSG_ALI_PAY_ERROR = MSG_ALI_PAY_DONE + 1;
    private static final int MSG_BALANCE_PAY_DONE = MSG_ALI_PAY_ERROR + 1;
    private static final int MSG_BALANCE_PAY_ERROR = MSG_BALANCE_PAY_DONE + 1;
    private static final int MSG_RESERVED_C = MSG_BALANCE_PAY_ERROR + 1;
    private static final int MSG_RESERVED_D = MSG_RESERVED_C + 1;

    /**
     * Read from the Intent in onCreate; a missing string extra leaves the field null, and a
     * missing total_amount leaves 0.
     */
    String orderId;
    String orderNumber;
    int totalAmount;
    String myBalance;
    String orderName;

    /**
     * Null until the user taps a row; submitPayment refuses to pay while it is null.
     */
    PaymentOption selectedOption;
    ListView paymentTypeList;

    PaymentCountdown countdown;

    /**
     * PaymentHandler is given this activity and receives the DONE and ERROR messages sent from the
     * job result handlers.
     */
    private Handler handler = new PaymentHandler(this);

    List<PaymentOption> paymentOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent callIntent = getIntent();
        orderId = callIntent.getStringExtra("order_id");
        orderNumber = callIntent.getStringExtra("order_number");
        totalAmount = callIntent.getIntExtra("total_amount", 0);
        myBalance = callIntent.getStringExtra("my_balance");
        orderName = callIntent.getStringExtra("order_name");

        setContentView(R.layout.activity_yiyuanduobao_payment);

        // initViews looks up views, so it has to run after setContentView.
        initViews();

        EventBus.getDefault().register(this);
        Log.e(TAG, "onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdown is created in initViews during onCreate, so it is set by now; cancelling it
        // stops onTick from writing to the view after the activity is gone.
        countdown.cancel();

        EventBus.getDefault().unregister(this);
        Log.e(TAG, "onDestroy");
    }

    private void initViews() {
        findViewById(R.id.navigation_up).setOnClickListener(new NavigateUpClickListener(this));

        TextView countdownView = (TextView) findViewById(R.id.payment_countdown);
        // The timer runs 900 seconds and ticks about once per second.
        int totalSeconds = 15 * 60; // 15mins
        int interval = 1; // 1second
        countdown = new PaymentCountdown(totalSeconds, interval);
        String countdownFormat = getResources().getString(R.string.payment_countdown_text_format);
        countdown.showAndStart(countdownView, countdownFormat);

        TextView totalAmountView = (TextView) findViewById(R.id.total_amount);
        // totalAmount is an int, so the format receives a whole number, not a decimal amount.
        totalAmountView.setText(
                String.format(getResources().getString(R.string.total_amount_text_format), totalAmount)
        );

        ((Button) findViewById(R.id.payment)).setOnClickListener(this);

        paymentTypeList = (ListView) findViewById(R.id.payment_type_list);

        paymentOptions.add(new PaymentOption(
                PaymentType.ALI_PAY,
                getResources().getString(R.string.payment_alipay), R.mipmap.ic_payment_alipay, ""));

        paymentOptions.add(new PaymentOption(
                PaymentType.WX_PAY,
                getResources().getString(R.string.payment_wechat), R.mipmap.ic_payment_wechat, ""));

        // 处理余额格式化
        int n = 123456;
        int balance = CommonUtils.convertStringToNumber(myBalance);
        DecimalFormat df = new DecimalFormat("0.00");
        String moneyString = df.format(n);
        // The balance string is converted to an int by CommonUtils and formatted as currency with
        // Locale.CHINA for the option title, while the raw string becomes the option's detail.
        moneyString = NumberFormat.getCurrencyInstance(Locale.CHINA).format(balance);

        paymentOptions.add(new PaymentOption(
                PaymentType.BALANCE_PAY,
                String.format(getResources().getString(R.string.payment_balance), moneyString),
                R.mipmap.ic_payment_balance,
                myBalance));

        // Single-choice mode lets the list keep one row checked; rows whose children cannot take
        // focus pass their clicks to onItemClick.
        paymentTypeList.setItemsCanFocus(false);
        paymentTypeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        int resource = R.layout.payment_type_list_item;
        PaymentTypeAdapter adapter = new PaymentTypeAdapter(
                this, this, resource, paymentOptions, R.id.payment_type_check);

        paymentTypeList.setAdapter(adapter);
        paymentTypeList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment:
                submitPayment();
                break;
            default:
                break;
        }
    }

    private void doNothing() {
        // do nothing
    }

    private void submitPayment() {
        // Without a selection only a toast is shown and no job is queued.
        if (selectedOption == null) {
            Toast.makeText(YydbPaymentActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.e(TAG, "selectedAccount.type: " + selectedOption.type);
        // 选择支付类型
        switch (selectedOption.type) {
            case ALI_PAY:
                payWithAliPay();
                break;
            case WX_PAY:
                payWithWeChat();
                break;
            case BALANCE_PAY:
                payWithBalance();
                break;
        }
    }

    /**
     * Only a success opens the result screen; a failed PayResult leaves the user here.
     */
    public void onEventMainThread(PayResult event) {
        if (event.isSuccess()) {
            openPaymentResult();
        }
    }

    private void payWithWeChat() {
        // The amount is sent as its decimal string, e.g. 30 becomes "30".
        IndianaWXPayJob job =
                IndianaWXPayJob.instance(orderId, orderNumber, String.valueOf(totalAmount), "");
        // If instance returns null, nothing is queued and no progress dialog appears; the same
        // holds for the Alipay and balance jobs.
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    /**
     * A 200 only hands payInfo to WeChat. The result screen opens only from the PayResult or
     * EventAliPayResult handlers.
     */
    public void onEventMainThread(IndianaWXPayJob.IndianaWXPayResult event) {
        dismissProgressDialog();

        if (event.isSuccess()) {
            // This message is sent for every successful event before the code is examined, so a
            // 202 sends it too.
            handler.sendEmptyMessage(MSG_WX_PAY_DONE);

            // Codes other than 200 and 202 get no visible reaction.
            switch (event.getCode()) {
                case 200:
                    boolean isAppInstalled =
                            WeChatPayHelper.sendPayRequest(this, event.getPayInfo());
                    // When sendPayRequest returns false, the user sees the WXpay_uninstall string
                    // as a toast.
                    if (isAppInstalled) {
                        Logger.i(TAG, "WXpay is running");
                        Log.i(TAG, "" + event.getCode());
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.WXpay_uninstall),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 202:
                    Toast.makeText(getApplicationContext(), "支付失败，订单已失效",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (event.isNetworkError()) {
            // Failures other than network and protocol errors send no message.
            Message msg = handler.obtainMessage(MSG_WX_PAY_ERROR, 1, 0);
            handler.sendMessage(msg);
        } else if (event.isProtocolError()) {
            Message msg = handler.obtainMessage(MSG_WX_PAY_ERROR, 2, 0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Only a success opens the result screen; any other outcome is ignored.
     */
    public void onEventMainThread(EventAliPayResult event) {
        dismissProgressDialog();

        if (event.isSuccess()) {
            openPaymentResult();
        }
    }

    private void payWithAliPay() {
        IndianaAliPayJob job =
                IndianaAliPayJob.instance(orderId, orderNumber, String.valueOf(totalAmount));
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    public void onEventMainThread(IndianaAliPayJob.AliPayResult event) {
        dismissProgressDialog();

        if (event.isSuccess()) {
            handler.sendEmptyMessage(MSG_ALI_PAY_DONE);

            switch (event.getCode()) {
                case 200:
                    // to alipay
                    AlipayHelper.startAlipay(this, event.getData());
                    Log.i(TAG, "" + event.getCode());
                    break;
                case 202:
                    Toast.makeText(getApplicationContext(), "支付失败，订单已失效",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (event.isNetworkError()) {
            Message msg = handler.obtainMessage(MSG_ALI_PAY_ERROR, 1, 0);
            handler.sendMessage(msg);
        } else if (event.isProtocolError()) {
            Message msg = handler.obtainMessage(MSG_ALI_PAY_ERROR, 2, 0);
            handler.sendMessage(msg);
        }
    }

    private void payWithBalance() {
        // Only orderId is sent, unlike the Alipay and WeChat jobs, which also send the order
        // number and amount.
        BalancePayTreasureJob job = BalancePayTreasureJob.instance(orderId);
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    public void onEventMainThread(BalancePayTreasureJob.BalancePayTreasureResult event) {
        dismissProgressDialog();

        if (event.isSuccess()) {
            handler.sendEmptyMessage(MSG_BALANCE_PAY_DONE);

            switch (event.getCode()) {
                // Balance payment has no helper step, so a 200 opens the result screen right away.
                case 200:
                    openPaymentResult();
                    break;
                case 201:
                    CommonUtils.showToast(this, "您的账户余额不足！", Toast.LENGTH_SHORT);
                    break;
                case 202:
                    Toast.makeText(getApplicationContext(), "支付失败，订单已失效",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (event.isNetworkError()) {
            Message msg = handler.obtainMessage(MSG_BALANCE_PAY_ERROR, 1, 0);
            handler.sendMessage(msg);
        } else if (event.isProtocolError()) {
            Message msg = handler.obtainMessage(MSG_BALANCE_PAY_ERROR, 2, 0);
            handler.sendMessage(msg);
        }
    }

    private void openPaymentResult() {
        // The result screen receives the order id and name under the keys orderId and name.
        Intent intent = new Intent(this, PaymentResultActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("name", orderName);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The item is the PaymentOption built in initViews for that row.
        selectedOption = (PaymentOption) parent.getItemAtPosition(position);
    }

    //***********************************************************************//
    // 倒计时
    public static class PaymentCountdown extends CountDownTimer {
        /**
         * Set by showAndStart and cleared by release.
         */
        private TextView countdownView;
        private String timeFormat;

        public PaymentCountdown(int totalSeconds, int intervalSeconds) {
            // Seconds become milliseconds, and the interval is 10 ms shorter, e.g. 1 s gives 990
            // ms, so ticks land a little before each whole second.
            super(totalSeconds * 1000, intervalSeconds * 1000 - 10);
        }

        /**
         * The view and format must be set before start(), because onTick and onFinish write to
         * them.
         */
        public void showAndStart(TextView view, String format) {
            this.countdownView = view;
            this.timeFormat = format;

            // begin countdown
            start();
        }

        /**
         * Stops the timer and renders the format with 0 minutes and 0 seconds, as onFinish does.
         */
        public void resetToZero() {
            cancel();
            countdownView.setText(String.format(timeFormat, 0, 0));
        }

        /**
         * cancel() comes first so no later tick writes to the view after it is set to null.
         */
        public void release() {
            cancel();

            countdownView = null;
            timeFormat = "";
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Adding 15 ms lifts values just under a whole second: 899990 becomes 900005, which is
            // 900 s and gives 15 minutes 0 seconds instead of 14:59. The format receives minutes
            // first, then seconds.
            countdownView.setText(
                    String.format(timeFormat,
                            (millisUntilFinished + 15) / 1000 / 60,
                            (millisUntilFinished + 15) / 1000 % 60)
            );
        }

        @Override
        public void onFinish() {
            countdownView.setText(String.format(timeFormat, 0, 0));
        }
    }

    // store paymentOption type and its icon resource id
    public class PaymentOption {
        public int iconRes;
        public PaymentType type;
        public String title;
        /**
         * Empty for Alipay and WeChat; for balance it holds the unformatted balance string from
         * the Intent.
         */
        public String detail;

        public PaymentOption(PaymentType type, String title, int iconRes, String detail) {
            this.iconRes = iconRes;
            this.type = type;
            this.title = title;
            this.detail = detail;
        }
    }

    //***********************************************************************//
    // 支付宝｜微信｜余额
    public enum PaymentType {
        /**
         * submitPayment has one case for each of these values, and each case queues a different
         * job.
         */
        ALI_PAY, WX_PAY, BALANCE_PAY
    }
}
