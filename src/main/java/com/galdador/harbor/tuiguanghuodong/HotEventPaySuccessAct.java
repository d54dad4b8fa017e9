/*
 * Confirmation screen shown after an event payment. It displays the order number and amount from
 * the Intent and offers two buttons. The right button's label and target depend on whether the
 * order has a gift (hasGift "1") while the user has no address yet (hasAddress "0"). Each onResume
 * queues a personal-info job; its EventBus result updates hasAddress from the district and sends
 * MSG_LOAD_INFO to the handler built with this activity. The static getters let code outside the
 * class read hasGift, hasAddress and the right button.
 */
package com.galdador.harbor.tuiguanghuodong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.activity.MainActivity;
import com.galdador.harbor.activity.UserInfoActivity;
import com.galdador.harbor.job.network.GetPersonalInfoJob;

import de.greenrobot.event.EventBus;
import unnamed.ActionSheetActivity;
import unnamed.HotEventPaySuccessHandler;

public class HotEventPaySuccessAct extends ActionSheetActivity implements View.OnClickListener {

    private static final String LOGTAG = "HotEventPaySuccessAct";
    private Button leftButton, rightButton;
    private TextView orderNumberView, moneyView;
    /**
     * These defaults hold only when there is no Intent; each extra read in onCreate overwrites
     * them.
     */
    private String orderNumber = "", amount = "0";
    private String hasGift = "1", hasAddress = "0";
    private String eventId;
    private Intent intent;

    private static final int MSG_LOAD_INFO = 1343;

    private static final int MSG_DELAY = 2686;

    /**
     * Receives MSG_LOAD_INFO after each matching personal-info result.
     */
    private Handler handler = new HotEventPaySuccessHandler(this);

    public static String getHasGift(HotEventPaySuccessAct act) {
        return act.hasGift;
    }

    public static String getHasAddress(HotEventPaySuccessAct act) {
        return act.hasAddress;
    }

    public static Button getRightButton(HotEventPaySuccessAct act) {
        return act.rightButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hoteventpaysuccess);
        EventBus.getDefault().register(this); // 注册EventBus

        intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing key, so the launching Intent must carry
            // isHaveGift and isHaveAddress for the equals checks below to work.
            orderNumber = intent.getStringExtra("orderNumber");
            amount = intent.getStringExtra("amount");
            hasGift = intent.getStringExtra("isHaveGift");
            hasAddress = intent.getStringExtra("isHaveAddress");
            eventId = intent.getStringExtra("eventId");
        }

        leftButton = (Button) findViewById(R.id.hoteventpaysuccess_btn_left);
        rightButton = (Button) findViewById(R.id.hoteventpaysuccess_btn_right);

        // Gift "1" with address "0" means an address is still needed, so the button leads to the
        // address form. Any other pair of values offers buying again.
        if (hasGift.equals("1") && hasAddress.equals("0")) {
            
            rightButton.setText("填写收货地址");
            
        }else{
            
            rightButton.setText("继续购买");
            
        }
        

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        orderNumberView = (TextView) findViewById(R.id.hoteventpaysuccess_tv_ordernum);
        moneyView = (TextView) findViewById(R.id.hoteventpaysuccess_tv_money);

        orderNumberView.setText(orderNumber);
        moneyView.setText("￥" + amount + ".00元");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from UserInfoActivity reloads the profile and
        // refreshes hasAddress.
        loadPersonalInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    private void loadPersonalInfo() {
        GetPersonalInfoJob job = GetPersonalInfoJob.instance();
        if (job != null) {
            // Tags the job with LOGTAG so the result handler can ignore results of the same type
            // that were requested elsewhere.
            job.setCustomizedData(LOGTAG);
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    public void onEventMainThread(GetPersonalInfoJob.PersonalInfoResult result) {
        if (result.isSuccess() && LOGTAG.equals(result.getCustomizedData())) {
            // A non-empty district counts as having an address; an empty or null district gives
            // "0".
            hasAddress = TextUtils.isEmpty(result.getDistrict()) ? "0" : "1";
            handler.sendEmptyMessage(MSG_LOAD_INFO);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hoteventpaysuccess_btn_left) {
            Intent intent = new Intent(HotEventPaySuccessAct.this,
                    MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and removes the
            // activities above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.hoteventpaysuccess_btn_right) {
            if (hasGift.equals("1") && hasAddress.equals("0")) {

                // This screen is not finished here, so onResume runs again on return and rechecks
                // the address.
                startActivity(new Intent(HotEventPaySuccessAct.this,
                        UserInfoActivity.class));

            } else {
                // Otherwise the order screen for this event opens with eventId, and this screen
                // closes.
                Intent i = new Intent(HotEventPaySuccessAct.this,
                        HotEventsOrderAct.class);
                i.putExtra("eventId", eventId);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
            }
        }
    }
    
}
