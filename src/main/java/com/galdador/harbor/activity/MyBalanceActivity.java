/*
 * Runs the wallet screen: every onResume queues an InquiryBalanceJob, and its code 200 result
 * replaces the balance text and record list and redraws the total and one inflated row per record.
 * The three pay rows each open a CustomDialog for an amount; its positive button parses a whole
 * number and queues an Alipay, WeChat or UnionPay recharge job chosen by the pay-type code. Each
 * recharge result handler starts the matching pay client through a helper and dismisses the
 * dialog. The WeChat and UnionPay paths show a progress dialog and set refreshOnResume, so the
 * next onResume both reloads the balance and hides that progress. EventBus delivery is tied to the
 * register in onCreate and the unregister in onDestroy.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.AliPayRechargeJob;
import com.galdador.harbor.job.network.InquiryBalanceJob;
import com.galdador.harbor.job.network.UnionRechargeJob;
import com.galdador.harbor.job.network.WXPayRechargeJob;
import com.galdador.harbor.view.CustomDialog;

import java.util.List;

import unnamed.ActionSheetActivity;
import unnamed.AlipayHelper;
import com.galdador.harbor.util.CommonUtils;
import unnamed.BalanceItem;
import unnamed.ClickEventTracker;
import unnamed.PayResult;
import com.galdador.harbor.ThirdPart.Pay.EventAliPayResult;
import unnamed.UnionPayHelper;
import unnamed.WeChatPayHelper;
import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;
/**
 * 钱包页面
 */
public class MyBalanceActivity extends ActionSheetActivity implements View
        .OnClickListener {
    private static final String TAG = "MyBalanceActivity";
    //总金额view
    private TextView balanceTotalView;
    //小数点后view
    private TextView centsView;
    //账变记录的layout
    private LinearLayout recordListLayout;
    //默认请求码，未使用
    private final int requestCodeFirst = 300;
    private final int requestCodeSecond = 301;
    //用户账户余额
    private String balanceText;
    //用户账户账变记录
    private List<BalanceItem> balanceRecords;
    //支付方式的图片
    private int[] payIconRes;
    //支付方式的文本
    private String[] payLabels;
    //返回页面时是否关闭加载框
    private boolean refreshOnResume = false;
    //未使用
    private boolean balanceFlag=false;
    //支付弹出框
    CustomDialog payDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Keep both calls together.
        EventBus.getDefault().register(this);
        // Views are bound after setContentView; bindBackKey likewise needs the layout in place to
        // find the back view.
        initViews();
        bindBackKey();
    }

    @Override
    protected void onResume() {
        // The balance is requested on every resume, including the first one after onCreate and
        // each return from a pay app.
        super.onResume();
        //每次请求用户余额
        requestBalance();
        // refreshOnResume is set only by the WeChat and UnionPay handlers after they launch
        // payment; the Alipay path never sets it.
        if (refreshOnResume) {
            //关闭加载框
            dismissProgressDialog();
            refreshOnResume = false;
        }
    }

    private void initViews() {
        balanceTotalView = (TextView)findViewById(R.id.balabce_totle_price_number);
        centsView = (TextView)findViewById(R.id.text_view);

        //描画支付相关
        initPayOptions();
        // Index i must line up with payIconRes and payLabels from initPayOptions, so index 0 is
        // Alipay, 1 is WeChat and 2 is UnionPay; initPayOptions has to run first or those arrays
        // are still null.
        int[] payIds = {R.id.balance_pay_zhifubao, R.id.balance_pay_weixin, R.id.balance_pay_uninoc};
        for (int i = 0; i < payIds.length; i++) {
            View payOption = findViewById(payIds[i]);
            ImageView img = (ImageView) (payOption.findViewById(R.id.balance_pay_image));
            img.setImageResource(payIconRes[i]);
            TextView t = (TextView) (payOption.findViewById(R.id.balance_pay_text));
            View divider = payOption.findViewById(R.id.balance_pay_divider);
            // Only the last of the three rows (i == 2) hides its divider.
            if (i == payIds.length - 1) {
                divider.setVisibility(View.GONE);
            }
            t.setText(payLabels[i]);
            // Each row's own id is what onClick switches on to pick the pay type.
            payOption.setOnClickListener(this);
        }
        //账变记录list
        recordListLayout = (LinearLayout)findViewById(R.id.my_balance_list_ll);
    }

    //更新余额显示
    private void updateBalanceView() {
        // The cents part is always ".00"; a null or empty balance shows "0.00".
        if (!TextUtils.isEmpty(balanceText)) {
            balanceTotalView.setText(balanceText);
            centsView.setText(".00");
        } else {
            balanceTotalView.setText("0");
            centsView.setText(".00");
        }
        //描画账变记录
        recordListLayout.removeAllViews();
        if (balanceRecords != null && balanceRecords.size() > 0) {
            renderRecords();
        }
    }

    //请求账户余额的网络请求
    private void requestBalance() {
        // A null job means no request is sent and the display keeps its last values.
        InquiryBalanceJob j = InquiryBalanceJob.instance();
        if (null != j) {
            GlobalApplication.getInstance().getJobManager()
                    .addJobInBackground(j);
        }
    }
//账变记录
    private void renderRecords() {
        // Called only with a non-null, non-empty list, because updateBalanceView checks for that
        // first.
        for (int i = 0; i < balanceRecords.size(); i++) {
            View recordView = LayoutInflater.from(this).inflate(R.layout.item_for_my_balance_list, null, false);
            // The divider of the last row is hidden, matching the pay rows.
            if (i == balanceRecords.size() - 1) {
                recordView.findViewById(R.id.balance_divider).setVisibility(View.GONE);
            }
            //获取账户记录的一条数据
            BalanceItem balance = balanceRecords.get(i);
            //账变记录的描画
            TextView tv_state = (TextView) recordView.findViewById(R.id.balance_state);
            TextView tv_id_code = (TextView) recordView.findViewById(R.id.balance_id_code);
            TextView tv_balance_number = (TextView) recordView.findViewById(R.id.balance_balance_number);
            TextView tv_number = (TextView) recordView.findViewById(R.id.balance_number);
            TextView tv_time = (TextView) recordView.findViewById(R.id.balance_time);
            LinearLayout balance_id_layout = (LinearLayout) recordView.findViewById(R.id.balance_id_layout);
            TextView tv_state_tv = (TextView) recordView.findViewById(R.id.balance_state_tv);
            TextView tv_number_end = (TextView) recordView.findViewById(R.id.balance_number_end);
            TextView balance_number_icon = (TextView) recordView.findViewById(R.id.balance_number_icon);
            // An empty type shows "充值" with the layout's default sign and colours; type 1 shows a
            // green "+" and hides the order row; any other number shows "-", "消费" and orderNo. A
            // non-empty type is parsed with Integer.valueOf, so it must be numeric text.
            boolean num = TextUtils.isEmpty(balance.type);
            if (!num) {
                if (Integer.valueOf(balance.type) == 1) {
                    tv_state.setText("充值");
                    tv_state_tv.setText("+");
                    tv_state_tv.setTextColor(getResources().getColor(R.color.text_color_green));
                    tv_number.setTextColor(getResources().getColor(R.color.text_color_green));
                    tv_number_end.setTextColor(getResources().getColor(R.color.text_color_green));
                    balance_number_icon.setTextColor(getResources().getColor(R.color.text_color_green));
                    balance_id_layout.setVisibility(View.GONE);
                } else {
                    tv_state_tv.setText("-");
                    tv_state.setText("消费");
                    balance_id_layout.setVisibility(View.VISIBLE);
                    tv_id_code.setText(balance.orderNo);
                }
            } else {
                tv_state.setText("充值");
            }
            // For example, a balanceAmount of "120" is shown as "￥120.00".
            tv_balance_number.setText("￥" + balance.balanceAmount + ".00");
            tv_number.setText(balance.amount);
            tv_time.setText(balance.time);
           recordListLayout.addView(recordView);

        }

    }

    //点击返回按钮的事件监听
    private void bindBackKey() {
        View backKey = findViewById(R.id.my_balance_back_key);
        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }
//点击系统返回按钮的事件监听
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void closeActivity() {
        finish();
    }

    //支付方式的文本初始化
    private void initPayOptions() {
        // The order of these arrays fixes which icon and label each pay row in initViews gets.
        payIconRes = new int[]{R.mipmap.zhifubao, R.mipmap.wechart, R.mipmap.uninon};
        payLabels = new String[]{"支付宝充值", "微信充值", "银联充值"};
    }

    @Override
    public void onClick(View v) {
        // The row id picks the pay-type code given to the dialog: 1012 for Alipay, 1011 for WeChat
        // and 1013 for UnionPay, the same codes the positive button switches on.
        switch (v.getId()) {
            case R.id.balance_pay_zhifubao:
                //行为日志上报
                ClickEventTracker.trackMineAmountAli(this);
                //弹出支付宝的充值
                showRechargeDialog(1012);
                break;
            case R.id.balance_pay_weixin:
                //行为日志上报
                ClickEventTracker.trackMineAmountWx(this);
                //弹出微信的充值
                showRechargeDialog(1011);
                break;
            case R.id.balance_pay_uninoc:
                //行为日志上报
                ClickEventTracker.trackMineAmountUnion(this);
                //弹出银联的充值
                showRechargeDialog(1013);
                break;

            default:
                break;
        }
    }
//显示充值弹窗
    private void showRechargeDialog(final int payType) {
        //弹窗样式的设置
        payDialog = new CustomDialog(this);
        final EditText amountEdit = (EditText) payDialog.getInputView();
        // The dialog cannot be cancelled by touch or back, so it closes only through the cancel
        // button or a recharge result handler.
        payDialog.setCancelable(false);
        //点击取消的事件监听
        payDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            }
        });
        //点击确定的事件监听
        payDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "abc" is refused as invalid, "0" or "000" is refused as zero, and only a
                // non-zero parsed value reaches the pay switch.
                String amount = amountEdit.getText().toString().trim();
                //充值金额不能为空
                if (TextUtils.isEmpty(amount)) {
                    CommonUtils.showToast(MyBalanceActivity.this, "充值金额为空!", 1000);
                } else {
                    // Non-digits and values outside the int range are refused with a toast.
                    // rechargeAmount holds the normalized text, so "0050" becomes "50".
                    int rechargeNum;
                    try {
                        rechargeNum = Integer.parseInt(amount);
                    } catch (NumberFormatException e) {
                        CommonUtils.showToast(MyBalanceActivity.this, "充值金额无效!", 1000);
                        return;
                    }
                    String rechargeAmount = String.valueOf(rechargeNum);
                    //充值金额不能为0
                    if (rechargeNum == 0) {
                        CommonUtils.showToast(MyBalanceActivity.this, "充值金额不能为0!", 1000);
                    } else {
                        //确定按钮不可再次点击，防止用户重复点击多次充值
                        payDialog.getPositiveButton().setEnabled(false);
                        //根据不同的支付类型发起一个支付请求，然后调转到对方应用（支付宝、微信或者银联）去支付
                        switch (payType) {
                            case 1012:
                                payDialog.getPositiveButton().setEnabled(false);
                                AliPayRechargeJob j = AliPayRechargeJob.instance(rechargeAmount);
                                if (null != j) {
                                    GlobalApplication.getInstance().getJobManager()
                                            .addJobInBackground(j);
                                }
                                break;
                            case 1011:
                                // The WeChat job needs the device IP address; when it is empty the
                                // dialog stays open with the button re-enabled and a network error
                                // toast.
                                String ipAddress = GlobalApplication.getInstance().getIPAddress();
                                if (!TextUtils.isEmpty(ipAddress)) {
                                    payDialog.getPositiveButton().setEnabled(false);
                                    WXPayRechargeJob j2 = WXPayRechargeJob
                                            .instance(rechargeAmount, ipAddress);
                                    if (null != j2) {
                                        GlobalApplication.getInstance().getJobManager()
                                                .addJobInBackground(j2);
                                    }
                                } else {
                                    payDialog.getPositiveButton().setEnabled(true);
                                    CommonUtils.showToast(MyBalanceActivity.this, getResources().getString(R.string.network_wrong), 1000);
                                }
                                break;
                            case 1013:
                                payDialog.getPositiveButton().setEnabled(false);
                                UnionRechargeJob j3 = UnionRechargeJob
                                        .instance(rechargeAmount);
                                if (null != j3) {
                                    GlobalApplication.getInstance().getJobManager()
                                            .addJobInBackground(j3);
                                }
                                break;
                        }
                    }
                }
            }
        });

        payDialog.show();

    }

    //网络请求微信充值结果
    public void onEventMainThread(final WXPayRechargeJob.WXPayRechargeResult result) {
        // On code 200, if sendPayRequest returns false the progress is hidden and a
        // WeChat-unavailable toast is shown; if it returns true, progress is shown and
        // refreshOnResume is set. Other success codes do nothing, and a failure shows a network or
        // protocol message.
        if (result.isSuccess()) {
            switch(result.getCode()) {
                case 200:
                    //启动微信的客户端去支付
                    if (!WeChatPayHelper.sendPayRequest(this, result.getPayInfo())) {
                        dismissProgressDialog();
                        //微信支付不可用
                        CommonUtils.showToast(this, getResources().getString(R.string.WXpay_uninstall), 1000);
                    } else {
                        //微信客户端调起成功，等待支付结果
                        showProgressDialog("请稍后...");
                        refreshOnResume = true;
                    }
                    break;
                default:
                    break;
            }

        } else {
            //获取失败处理，提示错误信息
            String hint = null;
            if (result.isNetworkError()) {
                hint = getResources().getString(R.string.network_wrong);
            } else if (result.isProtocolError()) {
                hint = getResources().getString(R.string.protocol_error);
            }
            showMessage(hint);
        }
        // Dismissed on every path, including failures and unhandled codes, so the amount dialog
        // never stays open after a result.
        payDialog.dismiss();
    }
//支付宝充值的网络请求
    public void onEventMainThread(final AliPayRechargeJob.AliPayRechargeResult result) {
        // Only code 200 launches Alipay; no progress is shown and refreshOnResume stays unchanged,
        // so the balance still refreshes on the next resume.
        if (result.isSuccess()) {
            switch(result.getCode()) {
                case 200:
                    String payInfor = result.getPayInfo();
                    //开始启动支付宝
                    AlipayHelper.startAlipay(this, payInfor);
                    break;
                default:
                    break;
            }

        } else {
            //提示错误信息
            String hint = null;
            if (result.isNetworkError()) {
                hint = getResources().getString(R.string.network_wrong);
            } else if (result.isProtocolError()) {
                hint = getResources().getString(R.string.protocol_error);
            }
            showMessage(hint);
        }
        payDialog.dismiss();
    }
    //银联充值的返回处理
    public void onEventMainThread(final UnionRechargeJob.UnionRechargeResult result) {
        // Any successful result starts UnionPay without checking the code; progress and the
        // refresh flag are set before the pay screen opens.
        if (result.isSuccess()) {
            showProgressDialog("请稍后...");
            refreshOnResume = true;
            String payInfor = result.getRechargeInfo();
            //启动银联支付页面
            UnionPayHelper.startPay(this, payInfor);
        } else {
            //提示错误信息
            String hint = null;
            if (result.isNetworkError()) {
                hint = getResources().getString(R.string.network_wrong);
            } else if (result.isProtocolError()) {
                hint = getResources().getString(R.string.protocol_error);
            }
            showMessage(hint);
        }
        payDialog.dismiss();
    }
//银联的支付状态返回判断
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理银联手机支付控件返回的支付结果
         */
        if (data == null) {
            return;
        }

        // Only the pay_result extra is read here, and it is only logged; this method does not
        // change the balance view.
        String str = data.getStringExtra("pay_result");
        // Only "success", "fail" and "cancel", in any letter case, are passed to Logger.d. Other
        // values are ignored.
        if (!TextUtils.isEmpty(str)) {
            if (str.equalsIgnoreCase("success")) {
                Logger.d("success", new Object[0]);
            } else if (str.equalsIgnoreCase("fail")) {
                Logger.d("fail", new Object[0]);
            } else if (str.equalsIgnoreCase("cancel")) {
                Logger.d("cancel", new Object[0]);
            }
        }
    }

    //支付结果处理
    public void onEventMainThread(EventAliPayResult event) {
        // Only the success flag is read; the balance itself updates through the next onResume
        // inquiry.
        if (event.isSuccess()) {
            CommonUtils
                    .showToast(this, "充值成功", 1000);
        } else {
            CommonUtils
                    .showToast(this, "充值失败", 1000);
        }
    }
//支付结果处理
    public void onEventMainThread(PayResult event) {
        // Gives the same toasts as the EventAliPayResult handler above.
        if (event.isSuccess()) {
            CommonUtils
                    .showToast(this, "充值成功", 1000);
        } else {
            CommonUtils
                    .showToast(this, "充值失败", 1000);
        }
    }

    //处理请求用户余额返回的处理
    public void onEventMainThread(InquiryBalanceJob.InquiryBalanceResult result) {
        // Only code 200 replaces the stored balance and records and redraws the view; other
        // success codes leave the screen as it was.
        if (result.isSuccess()) {
            switch(result.getCode()) {
                case 200:
                    balanceText = result.accountBalance;
                    balanceRecords = result.balances;
                    //更新界面
                    updateBalanceView();
                    break;
                default:
                    break;
            }
        } else {
            if (result.isNetworkError()) {
                showMessage(getResources().getString(R.string.network_wrong));
            } else if (result.isProtocolError()) {
                showMessage(getResources().getString(R.string.protocol_error));
            }
        }
    }

    //提示消息弹出
    private void showMessage(String message) {
        // All toasts from this method last for 1000.
        CommonUtils.showToast(this, message, 1000);
    }

}
