/*
 * Shows one entry's name, participation count and list of numbers, all taken from intent extras,
 * with a back button that closes the screen. A missing or empty extra leaves its view's text
 * unchanged.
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

public class MyBuyOfOneCheckNumbersActivity extends GaldadorBaseActivity {

    private TextView name;
    private TextView counts;
    private TextView numberList;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buy_of_one_check_numbers);
        name = (TextView) findViewById(R.id.my_buy_check_numbers_name);
        counts = (TextView) findViewById(R.id.my_buy_check_numbers_counts);
        numberList = (TextView) findViewById(R.id.my_buy_check_numbers_lists);
        back = (ImageView) findViewById(R.id.my_buy_check_numbers_back_key);
        Intent intent = getIntent();
        // One builder is reused and cleared before each use, so the count text does not leak into
        // the number list.
        StringBuilder sb = new StringBuilder();
        String strTemp = intent.getStringExtra("name");
        if(!TextUtils.isEmpty(strTemp)) {
            name.setText(strTemp);
        }
        strTemp = intent.getStringExtra("counts");
        if (!TextUtils.isEmpty(strTemp)) {
            sb.delete(0, sb.length());
            sb.append("参加");
            sb.append(strTemp);
            sb.append("人次");
            // For example, counts "3" gives "参加3人次".
            counts.setText(sb);
        }
        ArrayList<String> numbers = intent.getStringArrayListExtra("numberlist");
        // Each number ends with a newline, so ["1001", "1002"] becomes "1001\n1002\n", including a
        // trailing line break.
        if(numbers!=null) {
            sb.delete(0, sb.length());
            for (int i = 0; i < numbers.size(); i++) {
                sb.append(numbers.get(i));
                sb.append("\n");
            }
            numberList.setText(sb);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
