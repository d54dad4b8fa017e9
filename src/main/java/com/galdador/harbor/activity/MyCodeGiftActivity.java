/*
 * Lets the user type a redemption code and queues it as a CouponExchangeJob on the application's
 * background job manager. The result comes back through EventBus on the main thread. Code 200
 * opens MyCodeGetTravelActivity for coupon id 3 and MyCodeInfoActivity for any other id, 205 shows
 * a dialog that can lead to UserInfoActivity, 500 shows a protocol-error toast, and any other code
 * shows the server's usage rule in a dialog. Registration in onCreate and unregistration in
 * onDestroy bound the period in which results are handled.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.CouponExchangeJob;
import com.galdador.harbor.view.CodeGiftDialog;

import java.util.ArrayList;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.ClickEventTracker;
import unnamed.CouponItem;
import de.greenrobot.event.EventBus;
import com.orhanobut.logger.Logger;

/**
 * 兑换码
 */
public class MyCodeGiftActivity extends ActionSheetActivity {

    /**
     * One dialog instance serves every failed exchange, so each branch sets its cancelable flag,
     * title, content and dismiss button again before showing it.
     */
    CodeGiftDialog dialog;
    EditText codeEditText;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code_gift);
        EventBus.getDefault().register(this);
        initViews();
        bindBackListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //初始化views
    private void initViews() {
        dialog = new CodeGiftDialog(this);
        codeEditText = (EditText) findViewById(R.id.my_code_edit);
        submitButton = (Button) findViewById(R.id.my_code_submit);
        bindSubmitListener();
    }

    //给提交按钮注册监听
    private void bindSubmitListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so a code made only of spaces counts as empty.
                String key = codeEditText.getText().toString().trim();
                if (key.length() == 0 || TextUtils.isEmpty(key)) {
                    CommonUtils.showToast(MyCodeGiftActivity.this, "请输入兑换码!", 1000);
                    return;
                }
                // A six-character minimum is the only local check; longer codes go to the server
                // exactly as typed.
                if (key.length() != 0 && key.length() < 6) {
                    CommonUtils.showToast(MyCodeGiftActivity.this, "兑换码错误,请重新输入!", 1000);
                    return;
                }
                exchangeCode(key);
            }
        });
    }

    //返回按钮
    private void bindBackListener() {
        findViewById(R.id.my_code_back_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The override swaps the default exit animation for a slide to the right, matching the
        // back button.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * instance may return null, and in that case nothing is queued.
     */
    final void exchangeCode(String key) {
        CouponExchangeJob job = CouponExchangeJob.instance(key);
        if (job != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread because of its onEventMainThread name, so
     * the dialogs and startActivity calls here run on the UI thread.
     */
    public void onEventMainThread(CouponExchangeJob.CouponExchangeResult result) {

        if (result.isSuccess()) {

            int resultCode = result.getCode();
            if (resultCode == 200) {
                ClickEventTracker.trackMineExchange(this);
                String couponId = result.getCouponId();
                // couponId is a numeric string; 3 selects the travel flow, and Integer.parseInt
                // throws on null or non-numeric text.
                if (Integer.parseInt(couponId) == 3) {//旅游券
                    Intent intent = new Intent(this, MyCodeGetTravelActivity.class);
                    // For this coupon kind the name and description fields carry the identity-card
                    // state and image URL, under the extra keys MyCodeGetTravelActivity reads.
                    String couponState = result.getCouponName();
                    String couponIdCardImageUrl = result.getCouponDescription();
                    intent.putExtra("couponIdCardState", couponState);
                    intent.putExtra("couponIdCardImageUrl", couponIdCardImageUrl);
                    intent.putExtra("couponKind", result.getCouponId());
                    startActivity(intent);
                } else {
                    // Each CouponItem is split into two parallel lists of equal length, so index i
                    // in both describes the same item; MyCodeInfoActivity pairs them back up by
                    // index.
                    ArrayList<CouponItem> couponItems = result.getCoupons();
                    String vipName = result.getTitle();
                    String vipSuffix = result.getValidFrom();
                    ArrayList<String> couponNames = new ArrayList<String>();
                    ArrayList<String> couponNums = new ArrayList<String>();
                    for (int i = 0; i < couponItems.size(); i++) {
                        couponNames.add(couponItems.get(i).couponName);
                        couponNums.add(couponItems.get(i).couponNum);
                    }
                    Intent intent = new Intent(this, MyCodeInfoActivity.class);
                    intent.putStringArrayListExtra("couponNameList", couponNames);
                    intent.putStringArrayListExtra("couponNumList", couponNums);
                    intent.putExtra("couponKind", couponId);
                    // The valid-until value travels under couponPersonName, the title under
                    // vipLevel and the valid-from value under couponVipName, so these keys must
                    // change together with the reads in MyCodeInfoActivity.
                    String perNum = result.getValidUntil();
                    intent.putExtra("couponPersonName", perNum);
                    intent.putExtra("vipLevel", vipName);
                    intent.putExtra("couponVipName", vipSuffix);
                    startActivity(intent);
                }
            } else if (resultCode == 205) {
                // A cancelable dialog shows the server's usage rule, with a second button that
                // opens UserInfoActivity and then dismisses.
                dialog.setCancelable(true);
                dialog.setTitle("兑换失败！");
                dialog.setContent(result.getUsageRule());
                dialog.showDismissButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.showConfirmButton("完善资料", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MyCodeGiftActivity.this, UserInfoActivity.class));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (resultCode == 500) {
                // A 500 code that comes back inside a successful result shows the same text as a
                // transport-level protocol failure.
                CommonUtils.showToast(this, getResources().getString(R.string.protocol_error), 1000);
            } else {
                // For any other code the usage rule is logged and the dialog is made
                // non-cancelable, so only its button closes it.
                Logger.d("message : " + result.getUsageRule(), new Object[0]);
                dialog.setCancelable(false);
                dialog.setTitle("兑换失败！");
                dialog.setContent(result.getUsageRule());
                dialog.showDismissButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            // If the failure is neither a network nor a protocol error, errorMsg stays null and
            // null is what reaches showToast.
            String errorMsg = null;
            if (result.isNetworkError()) {
                errorMsg = getResources().getString(R.string.network_error);
            } else if (result.isProtocolError()) {
                errorMsg = getResources().getString(R.string.protocol_error);
            }

            showToast(errorMsg);
        }
    }

    private void showToast(String message) {
        CommonUtils.showToast(this, message, 1000);
    }
}
