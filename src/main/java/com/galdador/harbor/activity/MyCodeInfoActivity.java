/*
 * Displays the result of a successful non-travel code exchange, built from intent extras set by
 * the exchange screens. Each coupon name is paired with the count at the same index and listed one
 * per line, with the couponVipName text appended last. Coupon kind 4 swaps in a different title
 * string.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.util.ArrayList;

import unnamed.ActionSheetActivity;

/**
 * 兑换码信息
 */
public class MyCodeInfoActivity extends ActionSheetActivity {

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code_info);
        fillCouponInfo();
    }

    private void fillCouponInfo() {
        Intent resultIntent = getIntent();
        TextView couponGiftNameTextView = (TextView) findViewById(R.id.my_code_gift_3);
        TextView nameTextView = (TextView) findViewById(R.id.my_code_congratulation);
        TextView titleTextView = (TextView) findViewById(R.id.my_code_gift_title_message);
        TextView messageTextView = (TextView) findViewById(R.id.my_code_gift_message);
        ArrayList<String> couponNameList = resultIntent.getStringArrayListExtra("couponNameList");
        ArrayList<String> couponNumList = resultIntent.getStringArrayListExtra("couponNumList");
        resultIntent.getStringExtra("vipLevel");
        String vipSuffix = resultIntent.getStringExtra("couponVipName");
        resultIntent.getStringExtra("couponPersonName");
        String couponKind = resultIntent.getStringExtra("couponKind");
        nameTextView.setText("兑换成功");

        // couponKind must be a numeric string, because Integer.parseInt throws on null or other
        // text.
        if (Integer.parseInt(couponKind) == 4) {
            titleTextView.setText(R.string.my_code_message_ti1);
        }

        // For names A and B with counts 2 and 1, the text becomes "AX2", a line break, "BX1", a
        // line break, then the suffix; couponNumList must be at least as long as couponNameList.
        StringBuffer buffer = new StringBuffer();
        if (couponNameList != null) {
            int length = couponNameList.size();
            for (int index = 0; index < length; index++) {
                buffer.append(couponNameList.get(index) + "X" + couponNumList.get(index) + "\n");
            }
            // The suffix is added only when a name list exists; without that list the text view is
            // set to an empty string.
            if (!TextUtils.isEmpty(vipSuffix)) {
                buffer.append(vipSuffix);
            }
        }
        couponGiftNameTextView.setText(buffer);
    }

    private void bindBackListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
