/*
 * Shows one treasure's name, a count of participations and a list of number strings. The name and
 * count come from Intent extras, and the numbers are read from the static
 * SharedRecordStore.recordList, which onDestroy clears when the screen finishes.
 */
package com.galdador.harbor.yiyuanduobao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.util.ArrayList;

import unnamed.ActionSheetActivity;
import unnamed.SharedRecordStore;

public class MyBuyOfOneCheckNumbersActivity extends ActionSheetActivity {

    private TextView nameText;
    private TextView countText;
    private ListView numbersList;
    private ImageView backKey;


    @Override
    protected void onDestroy() {
        // recordList is shared static state. It is cleared when this screen closes so it is not
        // held afterwards, which means it must be set again before this activity is started next
        // time; a rotation keeps it for the new screen.
        if (isFinishing()) {
            SharedRecordStore.recordList = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_buy_of_one_check_numbers);
        nameText = (TextView) findViewById(R.id.my_buy_check_numbers_name);
        countText = (TextView) findViewById(R.id.my_buy_check_numbers_counts);
        numbersList = (ListView) findViewById(R.id.my_buy_check_numbers_lists);
        backKey =(ImageView)findViewById(R.id.my_buy_check_numbers_back_key);
        Intent intent = getIntent();
        // Builds the count label. Example: counts "3" gives "参加3人次". When the extra is empty or
        // missing, the label keeps its layout text.
        StringBuilder countBuilder = new StringBuilder();
        String name = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
        String counts = intent.getStringExtra("counts");
        if (!TextUtils.isEmpty(counts)) {
            // Clears a builder that is still empty here, so this call changes nothing.
            countBuilder.delete(0, countBuilder.length());
            countBuilder.append("参加");
            countBuilder.append(counts);
            countBuilder.append("人次");

            countText.setText(countBuilder);
        }

        // recordList must be non-null at this point, because list.size() is called on it directly.
        ArrayList<String> list = SharedRecordStore.recordList;
        String[] strings = new String[list.size()];
        // The list is copied into a String array, since this ArrayAdapter is built from an array.
        strings = list.toArray(strings);
        numbersList.setAdapter(new ArrayAdapter<String>(this, R.layout.item_for_check_number_list, strings));

        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
