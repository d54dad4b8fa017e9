/*
 * Runs the change-phone screen: it checks the new number, queues a GetVerificationCode job and
 * starts a CountDownButton on the code button, then on "完成" checks phone and code and queues an
 * UpdatePersonalInfoJob that carries only those two values. Both jobs answer through the EventBus
 * onEventMainThread handlers, which are live between the register in onCreate and the unregister
 * in onDestroy. A code 200 update result writes the phone into the local user table and finishes
 * the screen, which is the only way out because the back key is swallowed. The watcher and
 * countdown listener objects receive this activity and reach its views and the canRequestCode flag
 * through the static accessors.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.GetVerificationCode;
import com.galdador.harbor.job.network.UpdatePersonalInfoJob;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.ClickEventTracker;
import unnamed.CountDownButton;
import unnamed.DatabaseManager;
import unnamed.ModifyPhoneVerifyListener;
import unnamed.ModifyPhoneWatcher;
import unnamed.UserInfoDao;
import de.greenrobot.event.EventBus;

/**
 * 更换手机号页面
 */
public class ModifyPhoneActivity extends ActionSheetActivity {

    //获取验证码按钮
    private Button getCodeButton;
    /**
     * Cleared on every tap of the code button, even when the number then fails validation; within
     * this class only setCanRequestCode sets it back to true.
     */
    private boolean canRequestCode = true;
    //手机号输入框
    private EditText phoneEdit;
    //验证码输入框
    private EditText codeEdit;

    //临时保存的手机号和验证码
    String phone,code ;
    //数据库操作类
    private UserInfoDao userInfoManager;

    // Accessors used by the phone watcher and the countdown callback.
    public static EditText getPhoneEdit(ModifyPhoneActivity activity) {
        return activity.phoneEdit;
    }

    public static EditText getCodeEdit(ModifyPhoneActivity activity) {
        return activity.codeEdit;
    }

    public static Button getCodeButton(ModifyPhoneActivity activity) {
        return activity.getCodeButton;
    }

    public static boolean getCanRequestCode(ModifyPhoneActivity activity) {
        return activity.canRequestCode;
    }

    public static void setCanRequestCode(ModifyPhoneActivity activity, boolean canRequestCode) {
        activity.canRequestCode = canRequestCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Keep both calls together.
        EventBus.getDefault().register(this);
        // initViews must run after setContentView, because every findViewById inside it looks up
        // views in that layout.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * super is not called, so the system back key does nothing here; the screen closes only
     * through finish() in the update handler.
     */
    @Override
    public void onBackPressed() {
        // 更换手机号页面免掉返回功能，只能点完成手动返回

    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.new_phone_num);
        codeEdit = (EditText) findViewById(R.id.new_verification_code);
        getCodeButton = (Button) findViewById(R.id.new_get_verification_code_button);
        Button signInButton = (Button) findViewById(R.id.new_sign_in_button);
        TextView userAgreementTv = (TextView) findViewById(R.id.new_user_agreement);
        // Kept in a field because the update result handler uses it to store the new number after
        // the server accepts it.
        userInfoManager=DatabaseManager.getInstance().getUserDao();
        setupPhoneWatcher();

        // “获取验证码”按钮的点击事件
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before validation runs, so a rejected number still leaves it
                // false.
                canRequestCode = false;
                String pn = requestVerificationCode();  // pn为手机号
                if (null != pn) {
                    // The countdown starts only when requestVerificationCode returned a number,
                    // that is when validation passed, whether or not a job object was actually
                    // created.
                    CountDownButton c = new CountDownButton(getCodeButton, "重新获取", 60, 1);
                    c.setCallback(new ModifyPhoneVerifyListener(ModifyPhoneActivity.this));
                    c.start();
                }
            }
        });
        //选取需要点击的文本部分
        String userAgreement=getResources().getString(R.string.user_agreement_hint);
        String userAgreement2=getResources().getString(R.string.user_agreement_hint2);
        // The clickable range is the first place the second hint string occurs inside the first,
        // so it must be a substring of it; for example, at index 7 with length 6 the span covers 7
        // to 13.
        int start = userAgreement.indexOf(userAgreement2);
        int end = start + userAgreement2.length();
        //将文本设置成支持点击
        SpannableString spannableString = new SpannableString(userAgreement);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //启动用户协议页面
                startActivity(new Intent(ModifyPhoneActivity.this, UserAgreementActivity.class));
            }
        };
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementTv.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // agreement link would not open.
        userAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());

        // “完成”按钮的点击事件
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取编辑框内的值，赋值给临时变量
                code = codeEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                //开始检测手机号和验证码
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空");
                }else if (phone.length() < 11) {
                    showToast("手机号输入有误");
                }else if (TextUtils.isEmpty(code)) {
                    showToast("验证码为空！");
                }else if(code.length() < 6) {
                    showToast("验证码错误！");
                } else {
                    //因为更换手机号的接口和更换个人信息接口是同一个，所以这里创建更换个人信息的参数
                    UpdatePersonalInfoJob.UpdatePersonalInfoBuilder uu = new UpdatePersonalInfoJob.UpdatePersonalInfoBuilder();
                    uu.setVerificationCode(code);
                    uu.setPhone(phone);
                    //其他值一律不改更新成null值
                    uu.setNickname(null);
                    uu.setGender(null);
                    uu.setEmail(null);
                    uu.setContact(null);
                    uu.setCityCode(null);
                    uu.setAddress(null);
                    uu.setRemark(null);
                    UpdatePersonalInfoJob j = uu.build();
                    //执行网络请求
                    if (null != j) {
                        GlobalApplication.getInstance().getJobManager().addJobInBackground(j);
                    }
                }
            }
        });
    }

    //	处理获取验证码
    final String requestVerificationCode() {
        // Store values at the time of the requesting.
        String phoneNum = phoneEdit.getText().toString().trim();

        // cancel and focusView record the first invalid field, so focus moves there instead of
        // sending the request.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phoneNum)) {
            phoneEdit.setError(getString(R.string.error_field_required));
            focusView = phoneEdit;
            cancel = true;
        } else if (!isValidPhone(phoneNum)) {
            phoneEdit.setError(getString(R.string.error_invalid_phone_num));
            focusView = phoneEdit;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt to send verification code and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // The number is returned even when create() yields null, so the caller still starts
            // the countdown.
            GetVerificationCode j = GetVerificationCode.create(phoneNum);
            if (null != j) {
                GlobalApplication.getInstance().getJobManager().addJobInBackground(j);
            }
            return phoneNum;
        }

        return null;
    }

    //	判断是否为中国的手机号码
    private boolean isValidPhone(String phone) {
        // Only the length is checked: "12345678901" passes and "1380013800" fails, and no digit
        // check is made.
        return phone.length() == 11;
    }

    private void setupPhoneWatcher() {
        TextWatcher loginTextWatcher = new ModifyPhoneWatcher(this);
        phoneEdit.addTextChangedListener(loginTextWatcher);
    }

    private void showToast(String text) {
        CommonUtils.showToast(this, text, 1000);
    }
//处理更换手机号的网络请求
    public void onEventMainThread(UpdatePersonalInfoJob.UpdatePersonalInfoResult result) {
        String hint = null;

        if (result.isSuccess()) {
            switch (result.getCode()) {
                case 200:
                    ClickEventTracker.trackMineUpdateInfoNewPhone(this);
                    //成功后更新到数据库
                    userInfoManager.updatePhoneNumber(null,phone);
                    finish();
                    return;
                case 201:
                    hint = "验证码错误!";
                    break;
                case 202:
                    hint = "手机号已注册过!";
                    break;
                case 500:
                    hint = "服务器出现错误!";
                    break;
                case 600:
                    hint = "验证码格式错误!";
                    break;
                default:
                    return;
            }
        } else {
            if (result.isNetworkError()) {
                hint = getResources().getString(R.string.network_wrong);
            } else if (result.isProtocolError()) {
                hint = getResources().getString(R.string.protocol_error);
            }
        }
        // hint stays null when a failed result is neither a network nor a protocol error.
        showToast(hint);
    }
//请求验证码返回结果的处理
    public void onEventMainThread(GetVerificationCode.VerificationCodeResult result) {
        // Only code 200 shows "成功", and other success codes are ignored; neither this handler nor
        // any other code path here stops the countdown or changes canRequestCode.
        if (result.isSuccess()) {
            switch (result.getCode()) {
                case 200:
                    CommonUtils.showToast(ModifyPhoneActivity.this,"成功",1000);
                    break;
                default:
                    return;
            }
        } else {
           if (result.isNetworkError()) {
                CommonUtils.showToast(ModifyPhoneActivity.this, getResources().getString(R.string.network_wrong), 1000);
            } else if (result.isProtocolError()) {
                CommonUtils.showToast(ModifyPhoneActivity.this, getResources().getString(R.string.protocol_error), 1000);
            }
        }
    }
}
