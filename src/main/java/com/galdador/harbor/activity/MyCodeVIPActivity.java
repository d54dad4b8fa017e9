/*
 * Lets the user type a redemption code, queues a coupon-exchange job on the application's job
 * manager, and reacts to the result that EventBus delivers to onEventMainThread. The submit
 * listener checks the input before exchangeCoupon runs. On a successful request, the server status
 * code picks the reaction: 200 opens one of two detail screens depending on coupon kind, 205 and
 * unlisted codes show the shared gift dialog, and 500 shows a toast. Results only arrive while the
 * activity is registered, which runs from onCreate to onDestroy.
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
public class MyCodeVIPActivity extends ActionSheetActivity {

    EditText codeInput;
    /**
     * One dialog instance, created in initViews, is reused by the 205 branch and the fallback
     * branch, so each branch resets cancelable, title, content and buttons before showing it.
     */
    CodeGiftDialog giftDialog;
    private Button submitButton;
    private static final String couponKindCode = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code_vip);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; add or remove the two calls together.
        EventBus.getDefault().register(this);
        initViews();
        bindBackKeyListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(){
        giftDialog = new CodeGiftDialog(this);
        codeInput = (EditText) findViewById(R.id.my_code_vip_edit);
        submitButton = (Button) findViewById(R.id.my_code_vip_submit);
        // Must run after the two lookups above, because the listener reads submitButton and
        // codeInput.
        bindSubmitListener();
    }

    private void bindSubmitListener(){
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes whitespace-only input count as empty, e.g. "   " becomes ""
                // and shows the prompt toast.
                String code = codeInput.getText().toString().trim();
                if( code.length()== 0 || TextUtils.isEmpty(code)){
                    CommonUtils.showToast(MyCodeVIPActivity.this, "请输入兑换码!", 1000);
                }else if(code.length() != 0 && code.length() < 6){
                    CommonUtils.showToast(MyCodeVIPActivity.this, "兑换码错误,请重新输入!", 1000);
                }else {
                    exchangeCoupon(code);
                }
            }
        });
    }

    private void bindBackKeyListener() {
        findViewById(R.id.my_code_vip_back_key).setOnClickListener(new View.OnClickListener() {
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
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * When instance returns null, nothing is queued and no result event follows from this call.
     */
    final void exchangeCoupon(String couponCode) {
        final CouponExchangeJob job = CouponExchangeJob.instance(couponCode);
        if(job != null){
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    /**
     * EventBus calls this on the main thread for each CouponExchangeResult posted while the
     * activity is registered. isSuccess means the request completed, and the status code then
     * chooses the branch.
     */
    public void onEventMainThread(CouponExchangeJob.CouponExchangeResult result){
        if(result.isSuccess()){
            String error;
            int code = result.getCode();
            if (code == 200) {

                // The exchange is tracked only for status 200.
                ClickEventTracker.trackMineExchange(MyCodeVIPActivity.this);

                Intent intent;
                String couponKind = result.getCouponId();
                // The kind string is compared as a number, so "3" opens the travel screen and
                // every other kind opens MyCodeInfoActivity.
                if (Integer.parseInt(couponKind) == 3) {
                    intent = new Intent(MyCodeVIPActivity.this, MyCodeGetTravelActivity.class);

                    // For kind 3, the result's coupon-name and description fields carry the
                    // ID-card state and image URL, and they are forwarded under those extra keys.
                    String couponIdCardState = result.getCouponName();
                    String couponIdCardImageUrl = result.getCouponDescription();
                    intent.putExtra("couponIdCardState", couponIdCardState);
                    intent.putExtra("couponIdCardImageUrl", couponIdCardImageUrl);
                    intent.putExtra("couponKind", result.getCouponId());

                    startActivity(intent);
                } else {
                    ArrayList<CouponItem> coupons = result.getCoupons();
                    String vipLevel = result.getTitle();
                    String vipName = result.getValidFrom();

                    // The coupon items are flattened into two parallel lists, so index i of
                    // couponNames and of couponNums describes the same coupon.
                    ArrayList<String> couponNames = new ArrayList<>();
                    ArrayList<String> couponNums = new ArrayList<>();
                    for (int i = 0; i < coupons.size(); i++) {
                        couponNames.add(coupons.get(i).couponName);
                        couponNums.add(coupons.get(i).couponNum);
                    }

                    intent = new Intent(MyCodeVIPActivity.this, MyCodeInfoActivity.class);

                    intent.putStringArrayListExtra("couponNameList", couponNames);
                    intent.putStringArrayListExtra("couponNumList", couponNums);
                    intent.putExtra("couponKind", couponKind);

                    // The extras follow their keys, not the getter names: validUntil is sent as
                    // couponPersonName, title as vipLevel and validFrom as couponVipName.
                    intent.putExtra("couponPersonName", result.getValidUntil());
                    intent.putExtra("vipLevel", vipLevel);
                    intent.putExtra("couponVipName", vipName);

                    startActivity(intent);

                }
            } else if (code == 205) {
                // For 205 the dialog is cancelable and has two buttons. The confirm button opens
                // UserInfoActivity and closes the dialog, and the text comes from the result's
                // usage-rule field.
                giftDialog.setCancelable(true);
                giftDialog.setTitle("兑换失败！");
                giftDialog.setContent(result.getUsageRule());
                giftDialog.showDismissButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        giftDialog.dismiss();
                    }
                });
                giftDialog.showConfirmButton("完善资料", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyCodeVIPActivity.this, UserInfoActivity.class));
                        giftDialog.dismiss();
                    }
                });
                giftDialog.show();
            } else if (code == 500){
                error = getResources().getString(R.string.protocol_error);
                CommonUtils.showToast(MyCodeVIPActivity.this , error, 1000);
            } else {
                // Any code other than 200, 205 or 500 lands here: the message is logged and the
                // dialog is made non-cancelable, so only its dismiss button closes it.
                Logger.i("message : " + result.getUsageRule(), new Object[0]);
                giftDialog.setCancelable(false);
                giftDialog.setTitle("兑换失败！");
                giftDialog.setContent(result.getUsageRule());
                giftDialog.showDismissButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        giftDialog.dismiss();
                    }
                });
                giftDialog.show();
            }
        }else{
            String errorMessage = null;
            // The network flag is checked first, so it wins if both flags are set.
            if(result.isNetworkError()){
                errorMessage = getResources().getString(R.string.network_error);
            }else if(result.isProtocolError()){
                errorMessage = getResources().getString(R.string.protocol_error);
            }
            showToast(errorMessage);
        }
    }

    private void showToast(String string){
        // Every toast in this activity goes through CommonUtils with the same 1000 value.
        CommonUtils.showToast(this, string, 1000);
    }
}
