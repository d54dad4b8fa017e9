/*
 * Shows the membership info screen. initViews fills the title, three link texts, a note and the
 * join button, and bindListeners routes their clicks to onClick. Each link click records a
 * tracking event and opens JoinUsDetailActivity with a page address and a title. The join button
 * records its event and shows a confirm dialog with this activity as listener; confirming starts a
 * phone call to the number in a string resource, and cancelling does nothing.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

import unnamed.ActionSheetActivity;
import unnamed.ClickEventTracker;

public class JoinUsActivity extends ActionSheetActivity implements View.OnClickListener,BaseDialogFragment.ActionListener{

    private ImageView backKeyView;
    private TextView titleText,memberProvisionText,updateMethodText,moreRightText,explanationText,joinUsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);
        // initViews must run before bindListeners, which sets listeners on the views it looks up.
        initViews();
        bindListeners();
    }

    /**
     * 初始化界面及控件
     */
    public void initViews() {
        backKeyView = (ImageView) findViewById(R.id.back_key);
        backKeyView.setImageResource(R.mipmap.back_key);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.member_detail_text));
        memberProvisionText = (TextView) findViewById(R.id.member_provision);
        memberProvisionText.setText(getResources().getString(R.string.member_constitution));
        updateMethodText = (TextView) findViewById(R.id.update_method);
        updateMethodText.setText(getResources().getString(R.string.update_methods));
        moreRightText = (TextView) findViewById(R.id.more_right);
        // The more-rights link gets a trailing " 》" marker after its resource text.
        moreRightText.setText(getResources().getString(R.string.more_right)+" 》");
        explanationText = (TextView) findViewById(R.id.explanation);
        explanationText.setText("说明：会员级别标准不适用于商旅客户和部分合作卡用户");
        joinUsButton = (TextView) findViewById(R.id.join_us_button);
        joinUsButton.setText(getResources().getString(R.string.join_us));
    }


    /**
     * 绑定监听
     */
    public void bindListeners() {
        backKeyView.setOnClickListener(this);
        memberProvisionText.setOnClickListener(this);
        updateMethodText.setOnClickListener(this);
        moreRightText.setOnClickListener(this);
        joinUsButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // explanationText has no listener, so it never reaches this switch; unmatched ids fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.back_key:
                finish();
                break;
            case R.id.member_provision:
                ClickEventTracker.trackBoatEnrollmentProtocal(this);
                openWebPage("http://m.app.example/view/hyzz.html",getResources().getString(R.string.member_constitution));
                break;
            case R.id.update_method:
                ClickEventTracker.trackBoatEnrollmentUpgrade(this);
                openWebPage("http://m.app.example/view/hjjs.html",getResources().getString(R.string.update_methods));
                break;
            case R.id.more_right:
                ClickEventTracker.trackBoatEnrollmentMore(this);
                openWebPage("http://m.app.example/view/gdtq.html",getResources().getString(R.string.more_right));
                break;
            case R.id.join_us_button:
                ClickEventTracker.trackBoatAddEnrollment(this);
                showCallConfirmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the page as the extras "webUrl" and "title", the keys JoinUsDetailActivity reads; the
     * intent is built from the application context.
     */
    public void openWebPage(String url,String title){
        Intent intent = new Intent(getApplicationContext(), JoinUsDetailActivity.class);
        intent.putExtra("webUrl",url);
        intent.putExtra("title",title);
        startActivity(intent);
    }


    public void showCallConfirmDialog() {
        // Passing this as the BaseDialogFragment.ActionListener routes the dialog's buttons back
        // to onOk and onCancel.
        showConfirmDialog(getString(R.string.hint),
                getString(R.string.confirm_call_custom), this);
    }


    @Override
    public void onOk() {
        // ACTION_CALL starts the call with no further prompt, so the confirm dialog is the only
        // check. The string resource is parsed as the call URI, and Android requires the
        // CALL_PHONE permission for this action.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(getString(R.string.custom_phone)));
        startActivity(intent);
    }

    /**
     * Cancelling changes nothing in this activity.
     */
    @Override
    public void onCancel() {

    }


}
