/*
 * Shows the outcome of paying for one order. onCreate reads the "name" and "orderId" extras and
 * looks up the views; when the order id is non-empty, it queues a YydbPayOkJob behind a progress
 * dialog. The job's result returns over EventBus to onEventMainThread, which stores payResult and
 * posts a message to the handler. refreshResult then runs bindResultViews, which fills the text
 * and picks button labels from needMoreUserInfo. The buttons, the up arrow, back and the "more"
 * view each lead to another activity.
 */
package com.galdador.harbor.yiyuanduobao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.activity.MainActivity;
import com.galdador.harbor.activity.UserInfoActivity;
import com.galdador.harbor.job.model.YydbPayOkResult;
import com.galdador.harbor.job.network.YydbPayOkJob;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.PaymentResultHandler;
import unnamed.SharedRecordStore;
import de.greenrobot.event.EventBus;

public class PaymentResultActivity extends ActionSheetActivity implements View.OnClickListener {

    private static final String TAG = "PaymentResultActivity";
    /**
     * Stays null until a success event arrives; bindResultViews, onClick and openMemberMore all
     * read it.
     */
    private YydbPayOkResult payResult;
    private String orderID;
    /**
     * Message codes posted to the handler: 8 after a successful result, 9 for a failure.
     */
    private static final int MSG_PAY_OK = 8;
    private static final int MSG_PAY_FAILED = 9;

    private TextView resultMessageView; // 描述文字控件
    private Button primaryButton; // 操作按钮1
    private Button secondaryButton; // 操作按钮2
    public TextView listHeaderView; // 列表头
    public TextView goodsCountView; // 商品数目
    public TextView idNumber1View; // 期号
    public TextView idNumber2View; // 自己的某一个竞猜号
    public TextView idNumberMoreView; // 查看更多

    String goodsName="";
    private Handler handler = new PaymentResultHandler(this);

    public static void onNavigateUpClicked(PaymentResultActivity activity) {
        activity.openMyBuyOfOne();
    }

    /**
     * Static entry that rebinds the views from payResult; with payResult still null it shows a
     * network error and leaves for MyBuyOfOneActivity.
     */
    public static void refreshResult(PaymentResultActivity activity) {
        activity.bindResultViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_result);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep both calls together when moving either.
        EventBus.getDefault().register(this);

        Intent intentContent = PaymentResultActivity.this.getIntent();
        goodsName = intentContent.getStringExtra("name");
        orderID = intentContent.getStringExtra("orderId");
        initViews();

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string; in either case
        // no job is queued, no dialog is shown and the result views stay unfilled.
        if (!TextUtils.isEmpty(orderID)) {
            submitPayOkJob(orderID);
        }
    }

    private void submitPayOkJob(String oid) {
        YydbPayOkJob job = YydbPayOkJob.instance(oid);
        // When instance returns null, neither the dialog nor the job is started.
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openMyBuyOfOne();
    }

    private void openMyBuyOfOne() {
        Intent intent = new Intent(PaymentResultActivity.this, MyBuyOfOneActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MyBuyOfOneActivity in the task and drops
        // the activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.goods_name)).setText(goodsName);
        (findViewById(R.id.navigation_up)).setOnClickListener(new NavigateUpListener(this));
        resultMessageView = (TextView) findViewById(R.id.result_message);
        primaryButton = (Button) findViewById(R.id.button1);
        secondaryButton = (Button) findViewById(R.id.button2);
        listHeaderView = (TextView) findViewById(R.id.list_header);
        goodsCountView = (TextView) findViewById(R.id.goods_count);
        idNumber1View = (TextView) findViewById(R.id.id_number1);
        idNumber2View = (TextView) findViewById(R.id.id_number2);
        idNumberMoreView = (TextView) findViewById(R.id.id_number_more);
    }

    private void bindResultViews() {
        // payResult is null unless a success event has arrived, so the user is told of a network
        // error and sent back to MyBuyOfOneActivity.
        if (null == payResult) {
            CommonUtils.showToastNetworkError(PaymentResultActivity.this);
            openMyBuyOfOne();
            return;
        }
        // 赋值跟按钮有关
        if (payResult.needMoreUserInfo) {
            resultMessageView.setText(getResources().getString(R.string.yydb_message2));
            primaryButton.setText("查询结果");
            secondaryButton.setText("完善资料");
        } else {
            resultMessageView.setText(getResources().getString(R.string.yydb_message1));
            primaryButton.setText("返回首页");
            secondaryButton.setText("继续夺宝");
        }
        // Listeners are attached only here, after payResult is known to be non-null, which lets
        // onClick and openMemberMore dereference it.
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        // 赋值跟文字信息有关
        listHeaderView.setText(String.format(getResources().getString(R.string.list_header_text_format), payResult.goodsCount));
        goodsCountView.setText(String.format(getResources().getString(R.string.goods_count_text_format), payResult.goodsCount));
        idNumber1View.setText(String.format(getResources().getString(R.string.id_number1_text_format), payResult.issueId));
        // myNumbers is a comma-separated list and only its first entry is shown. For example,
        // "1001,1002,1003" shows 1001 and makes the more view visible, while "1001" splits into
        // one element and hides it.
        String[] numbers = payResult.myNumbers.split(",");
        idNumber2View.setText(String.format(getResources().getString(R.string.id_number2_text_format), numbers[0]));
        if (numbers.length > 1) {
            idNumberMoreView.setVisibility(View.VISIBLE);
        } else {
            idNumberMoreView.setVisibility(View.GONE);
        }
        idNumberMoreView.setOnClickListener(new MemberMoreClickListener(this));
    }

    // "查看更多"按钮的事件方法
    final void openMemberMore() {
        // The full number string is passed through the static SharedRecordStore.recordText rather
        // than the intent. It is set before startActivity so it is already in place when
        // MemberMoreAct starts.
        SharedRecordStore.recordText = payResult.myNumbers;
        Intent intent = new Intent(PaymentResultActivity.this, MemberMoreAct.class);
        intent.putExtra("title", payResult.goodsName);
        intent.putExtra("count", payResult.goodsCount);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only button1 and button2 are handled; any other id passes through the switch with no
        // action.
        switch (v.getId()) {
            case R.id.button1: {
                // The needMoreUserInfo branches start an activity without finishing, so returning
                // comes back here; the other branches finish this screen.
                if (payResult.needMoreUserInfo) { // 查询结果
                    startActivity(new Intent(PaymentResultActivity.this, MyBuyOfOneResultActivity.class));
                } else { // 返回首页
                    Intent intent = new Intent(PaymentResultActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
            break;
            case R.id.button2: {
                if (payResult.needMoreUserInfo) { // 完善资料
                    startActivity(new Intent(PaymentResultActivity.this, UserInfoActivity.class));
                } else { // 继续夺宝
                    Intent intent = new Intent(PaymentResultActivity.this, MyBuyOfOneActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }
            break;
        }
    }

    // 注册接口事件
    public void onEventMainThread(YydbPayOkJob.YydbPayOkJobResult event) {
        // The dialog is closed for every result, including one that matches none of the three
        // cases, which then changes nothing else.
        dismissProgressDialog();
        if (event.isSuccess()) {
            payResult = event.payOkResult;
            handler.sendEmptyMessage(MSG_PAY_OK);
        } else if (event.isNetworkError()) {
            // arg1 tells the failure kinds apart: 1 for a network error, 2 for an empty result.
            Message msg = handler.obtainMessage(MSG_PAY_FAILED, 1, 0);
            handler.sendMessage(msg);
        } else if (event.isEmptyResult()) {
            Message msg = handler.obtainMessage(MSG_PAY_FAILED, 2, 0);
            handler.sendMessage(msg);
        }
    }

}
