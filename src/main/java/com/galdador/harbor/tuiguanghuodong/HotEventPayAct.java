/*
 * Payment screen for an event order. It loads the order named by the "id" Intent extra, shows its
 * number, amount, head count, balance and state, and lets the user pick one of four payment
 * methods before submitting. Each network step runs as a background job. Its result comes back
 * through an EventBus onEventMainThread handler, which dismisses the progress dialog and acts on
 * the returned code. A reported success ends in goToSuccess, whether it comes from the balance
 * job, a PayResult or EventAliPayResult event, or the "pay_result" extra in onActivityResult.
 * goToSuccess forwards the order data to HotEventPaySuccessAct and closes this screen.
 */
package com.galdador.harbor.tuiguanghuodong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.GetGoodsOrderDetailJob;
import com.galdador.harbor.job.network.HotEventAliPayJob;
import com.galdador.harbor.job.network.HotEventBalancePayJob;
import com.galdador.harbor.job.network.HotEventUnionPayJob;
import com.galdador.harbor.job.network.HotEventWXPayJob;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

import com.galdador.harbor.util.CommonUtils;
import de.greenrobot.event.EventBus;
import com.orhanobut.logger.Logger;
import unnamed.ActionSheetActivity;
import com.galdador.harbor.ThirdPart.Pay.EventAliPayResult;
import unnamed.PayResult;
import unnamed.AlipayHelper;
import unnamed.UnionPayHelper;
import unnamed.WeChatPayHelper;

public class HotEventPayAct extends ActionSheetActivity implements View.OnClickListener, BaseDialogFragment.ActionListener {
    
    private static final String LOGTAG = "HotEventPayAct";
    private TextView numberView,stateView,detailView,moneyView,countView,balanceView;
    private RadioButton alipayRadio,balanceRadio,weixinRadio,unionRadio;
    private LinearLayout alipayLayout,balanceLayout,weixinLayout,unionLayout,submitButton;
    private ImageView backButton;
    
    /**
     * All order fields are kept as received strings. orderId comes from the Intent; the rest are
     * filled by the order-detail result and later passed to payment jobs and the success screen.
     */
    private String orderId;
    private String orderNumber;
    private String amount;
    /**
     * Defaults to "0" so the balance check in onClick has a value before the order details arrive.
     */
    private String balance="0";
    private String ticketCount;
    private String eventDetail;
    private String orderState;
    private String hasAddress;
    private String hasGift;
    private String eventId;
    
    /**
     * Holds the chosen payment method. 0 means none is chosen yet; otherwise it is one of the four
     * pay-type values below, and only onClick sets it.
     */
    private int payTypeValue = 0;
    
    /*微信*/
    public int weixinPayType = 1;
    /*余额*/
    public int balancePayType = 2;
    /*银联*/
    public int unionPayType = 3;
    /*支付宝*/
    public int alipayPayType = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hoteventpay);
        // Registered before the first job is queued, so the activity is already listening when the
        // order-detail result is posted. onDestroy unregisters it.
        EventBus.getDefault().register(this); // 注册EventBus

        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("id");
        }

        // The views are looked up before the order is requested because the result handler writes
        // into them.
        initViews();
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back key opens the quit confirmation instead of closing the screen. super is not called,
     * so the default back handling does not run here, and closing is left to onOk. Returning false
     * reports every key as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitConfirm();
        }

        return false;
    }

    private void showQuitConfirm() {
        // Passes this activity as the listener. Confirming calls onOk, which finishes the
        // activity; cancelling calls onCancel, which does nothing.
        showConfirmDialog(getString(R.string.hint), getString(R.string.quit_confirm), this);
    }

    private void initViews() {
        numberView = (TextView)findViewById(R.id.hoteventpay_tv_number);
        stateView = (TextView)findViewById(R.id.hoteventpay_tv_state);
        detailView = (TextView)findViewById(R.id.hoteventpay_tv_detail);
        moneyView = (TextView)findViewById(R.id.hoteventpay_tv_money);
        countView = (TextView)findViewById(R.id.hoteventpay_tv_count);
        balanceView = (TextView)findViewById(R.id.hoteventpay_tv_balance);

        alipayRadio = (RadioButton)findViewById(R.id.hoteventpay_payment_type_alipay);
        balanceRadio = (RadioButton)findViewById(R.id.hoteventpay_payment_type_balance);
        weixinRadio = (RadioButton)findViewById(R.id.hoteventpay_payment_type_weixin);
        unionRadio  = (RadioButton)findViewById(R.id.hoteventpay_payment_type_union);

        alipayLayout = (LinearLayout)findViewById(R.id.hoteventpay_ll_payment_type_alipay);
        balanceLayout = (LinearLayout)findViewById(R.id.hoteventpay_ll_payment_type_balance);
        weixinLayout = (LinearLayout)findViewById(R.id.hoteventpay_ll_payment_type_weixin);
        unionLayout = (LinearLayout)findViewById(R.id.hoteventpay_ll_payment_type_union);
        // The click goes to each payment row, not to its radio button, and onClick then sets the
        // radio states by hand.
        alipayLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        unionLayout.setOnClickListener(this);

        submitButton = (LinearLayout)findViewById(R.id.hoteventpay_submit_button);
        submitButton.setOnClickListener(this);
        backButton = (ImageView)findViewById(R.id.hoteventpay_im_back);
        backButton.setOnClickListener(this);
        
    }
    
    /**
     * The progress dialog is shown only when a job was created; the matching result handler
     * dismisses it.
     */
    private void loadOrderDetail() {
        GetGoodsOrderDetailJob job = GetGoodsOrderDetailJob.instance(orderId);
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    /**
     * On code 200 the order fields are copied and shown. The gift flag, address flag and event id
     * come from orderRemark, orderSource and orderChannel, and goToSuccess is the only place they
     * are used. Code 201 shows a toast, and any other success code changes nothing. Network and
     * protocol errors each show their own toast.
     */
    public void onEventMainThread(GetGoodsOrderDetailJob.GoodsOrderDetailResult result) {
        dismissProgressDialog();
        if (result.isSuccess()) {
            if (result.getCode() == 200) {
                eventDetail = result.orderName;
                orderNumber = result.orderCode;
                ticketCount = result.personNum;
                amount = result.total;
                balance = result.balance;
                hasGift = result.orderRemark;
                hasAddress = result.orderSource;
                eventId = result.orderChannel;
                orderState = result.orderState;
                bindOrderInfo(); 
            } else if(result.getCode() == 201){
                CommonUtils.showToast(HotEventPayAct.this, "没有订单数据", 1000);
            }
        } else if (result.isNetworkError()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.network_wrong),
                    Toast.LENGTH_SHORT).show();
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.protocol_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Appends fixed suffixes to the raw strings: amount "120" is shown as "￥120.00元", and
     * ticketCount "3" as "3人".
     */
    private void bindOrderInfo() {
        numberView.setText(orderNumber);
        detailView.setText(eventDetail);
        moneyView.setText("￥"+amount+".00元");
        countView.setText(ticketCount+"人");
        balanceView.setText("余额("+balance+"元)");
        // The known states 0, 2, 3, 4 and 5 get a label. Any other value leaves the state view's
        // text as it was.
        switch (CommonUtils.convertStringToNumber(orderState)) {
            case 0:
                stateView.setText("未支付");
                break;
            case 2:
                stateView.setText("交易关闭");
                break;
            case 3:
                stateView.setText("已付款");
                break;
            case 4:
                stateView.setText("完成交易");
                break;
            case 5:
                stateView.setText("已改期");
                break;

            default:
                break;
        }
        // Only an unpaid order (state 0) keeps submit clickable. Any other state disables it and
        // greys its background.
        if (CommonUtils.convertStringToNumber(orderState) == 0) {
            submitButton.setClickable(true);
        }else{
            submitButton.setClickable(false);
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray));
        }
            
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hoteventpay_im_back:
                showQuitConfirm();
                break;
            case R.id.hoteventpay_ll_payment_type_balance:
                // Both strings are converted to numbers before they are compared. For example,
                // balance "50" and amount "120" give 50 < 120, so a toast appears and the earlier
                // selection stays as it was.
                if (CommonUtils.convertStringToNumber(balance)<CommonUtils.convertStringToNumber(amount)) {
                    CommonUtils.showToast(HotEventPayAct.this, "余额不足", 1000);
                }else{
                    // Every selection branch checks one radio and unchecks the other three. This
                    // keeps exactly one visible choice, in step with payTypeValue.
                    payTypeValue = balancePayType;
                    alipayRadio.setChecked(false);
                    balanceRadio.setChecked(true);
                    weixinRadio.setChecked(false);
                    unionRadio.setChecked(false);
                }
                
                break;
            case R.id.hoteventpay_ll_payment_type_alipay:  
                payTypeValue = alipayPayType;
                alipayRadio.setChecked(true);
                balanceRadio.setChecked(false);
                weixinRadio.setChecked(false);
                unionRadio.setChecked(false);
                break;
            case R.id.hoteventpay_ll_payment_type_weixin:
                payTypeValue = weixinPayType;
                alipayRadio.setChecked(false);
                balanceRadio.setChecked(false);
                weixinRadio.setChecked(true);
                unionRadio.setChecked(false);
                break;
            case R.id.hoteventpay_ll_payment_type_union:
                payTypeValue = unionPayType;
                alipayRadio.setChecked(false);
                balanceRadio.setChecked(false);
                weixinRadio.setChecked(false);
                unionRadio.setChecked(true);
                break;
            case R.id.hoteventpay_submit_button:
                submitPayment();
                break;
            default:
                break;
        }
    }
    
    /**
     * Dispatches on payTypeValue. With 0 it only asks the user to choose; each of the other four
     * values starts one payment job.
     */
    private void submitPayment() {
        if (payTypeValue == 0) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }else if (payTypeValue == alipayPayType) {
            // 支付宝支付
            payByAlipay();
        }else if (payTypeValue == weixinPayType) {  
            // 微信支付
            payByWeixin();
        }else if (payTypeValue == unionPayType) {  
            // 银联支付
            payByUnion();
        }else if (payTypeValue == balancePayType) {  
            // 余额支付
            payByBalance();
        }
    }
    
    /**
     * Sends the order id, number and amount; the reply arrives in the AliPayResult handler.
     */
    private void payByAlipay() {
        HotEventAliPayJob job = HotEventAliPayJob.instance(orderId, orderNumber, amount);
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    /**
     * Dismisses the progress dialog, then either opens the success screen or shows a failure
     * toast.
     */
    public void onEventMainThread(EventAliPayResult event) {
        dismissProgressDialog();
        if (event.isSuccess()) {
            goToSuccess();
        } else {
            CommonUtils.showToast(HotEventPayAct.this, "支付失败", 1000);
        }
    }
    
    /**
     * Code 200 hands the returned pay info to AlipayHelper.startAlipay. Codes 201 and 202 both
     * show the order error dialog, and other success codes do nothing.
     */
    public void onEventMainThread(HotEventAliPayJob.AliPayResult result) {
        dismissProgressDialog();
        if (result.isSuccess()) {
            switch (result.getCode()) {
                case 200:
                    // 启动支付宝支付
                    AlipayHelper.startAlipay(this, result.getPayInfo());
                    break;
                case 201:
                    showOrderError();
                    break;
                case 202:
                    showOrderError();
                    break;
            }
        } else if (result.isNetworkError()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.network_wrong),
                    Toast.LENGTH_SHORT).show();
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.protocol_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Sends the order id, number and amount; the reply arrives in the HotEventWXPayResult handler.
     */
    private void payByWeixin() {
        HotEventWXPayJob job = HotEventWXPayJob.instance(orderId, orderNumber, amount,"");
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    /**
     * Unlike the job handlers, this one does not dismiss the progress dialog. On failure it only
     * shows a toast and leaves the selection in place.
     */
    public void onEventMainThread(PayResult event) {
        if (event.isSuccess()) {
            // 支付成功
            goToSuccess();
        } else {
            // 支付失败
            CommonUtils.showToast(HotEventPayAct.this, "支付失败", 1000);
        }
    }
    
    /**
     * On code 200, WeChatPayHelper.sendPayRequest receives the pay info. If it returns false, a
     * toast with the WXpay_uninstall string is shown instead. Codes 201 and 202 show the order
     * error dialog.
     */
    public void onEventMainThread(HotEventWXPayJob.HotEventWXPayResult result) {
        dismissProgressDialog();
        if (result.isSuccess()) {
            switch (result.getCode()) {
                case 200:
                    // 启动微信支付
                    if (WeChatPayHelper.sendPayRequest(this, result.getPayInfo())) {
                        Logger.t(LOGTAG).d("WXpay is running");
                    } else { 
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.WXpay_uninstall),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 201:
                    showOrderError();
                    break;
                case 202:
                    showOrderError();
                    break;
            }
        } else if (result.isNetworkError()) {
            Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.network_wrong),
                Toast.LENGTH_SHORT).show();
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.protocol_error),
                Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Sends only the order id. onClick compared the balance with the amount when this method was
     * selected.
     */
    private void payByBalance() {
        HotEventBalancePayJob job = HotEventBalancePayJob.instance(orderId);
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }
    
    /**
     * No client-side step follows a balance payment, so code 200 goes straight to the success
     * screen. Codes 201 and 202 show the order error dialog.
     */
    public void onEventMainThread(HotEventBalancePayJob.BalancePayResult result) {
        dismissProgressDialog();
        if (result.isSuccess()) {
            switch (result.getCode()) {
                case 200:
                    goToSuccess();
                    break;
                case 201:
                    showOrderError();
                    break;
                case 202:
                    showOrderError();
                    break;
            }
        } else if (result.isNetworkError()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.network_wrong),
                    Toast.LENGTH_SHORT).show();
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.protocol_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Sends the order id, number and amount; the reply arrives in the UnionPayResult handler.
     */
    private void payByUnion() {
        HotEventUnionPayJob job = HotEventUnionPayJob.instance(orderId, orderNumber, amount);
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }
    
    /**
     * Code 200 passes result.getData() to UnionPayHelper.startPay and logs the code. Codes 201 and
     * 202 show the order error dialog.
     */
    public void onEventMainThread(HotEventUnionPayJob.UnionPayResult result) {
        dismissProgressDialog();
        if (result.isSuccess()) {
            switch (result.getCode()) {
                case 200:
                    // 启动银联支付
                    UnionPayHelper.startPay(this, result.getData());
                    Log.i(LOGTAG, "" + result.getCode());
                    break;
                case 201:
                    showOrderError();
                    break;
                case 202:
                    showOrderError();
                    break;
            }
        } else if (result.isNetworkError()) {
            Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.network_wrong),
                Toast.LENGTH_SHORT).show();
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.protocol_error),
                Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * The request code is not checked, so any returning activity whose result carries a
     * "pay_result" extra is handled here. "success", in any letter case, opens the success screen.
     * "fail" and "cancel" are only logged, and the screen stays open.
     */
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        if (data != null) {  
            /*支付结果*/  
            String res = data.getStringExtra("pay_result");   
            if (!TextUtils.isEmpty(res)) {   
                if (res.equalsIgnoreCase("success")) {   //支付成功，跳转
                    goToSuccess();      
                } else if (res.equalsIgnoreCase("fail")) {   
                    Logger.d("fail");  
                } else if (res.equalsIgnoreCase("cancel")) {
                    // 支付取消
                    Logger.d("cancel");  
                }  
            }  
        }  
    }
    
    /**
     * The OK button's listener is empty, so the dialog just closes and the user stays on this
     * screen.
     */
    private void showOrderError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("订单超时或订单不存在，请重新购买");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    
    /**
     * The extra keys are the ones HotEventPaySuccessAct reads: orderNumber, amount, isHaveAddress,
     * isHaveGift and eventId. finish removes this screen, so back does not return to the paid
     * order.
     */
    private void goToSuccess() {
        Intent intent =   new Intent(HotEventPayAct.this,HotEventPaySuccessAct.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("amount", amount);
        intent.putExtra("isHaveAddress", hasAddress);
        intent.putExtra("isHaveGift", hasGift);
        intent.putExtra("eventId", eventId);
        startActivity(intent);
        finish();
    }

    /**
     * Called when the quit confirmation is accepted.
     */
    @Override
    public void onOk() {
        finish();
        
    }

    /**
     * Declining the quit confirmation leaves the screen unchanged.
     */
    @Override
    public void onCancel() {
        
    }
}
