/*
 * Titleless screen that shows a member's numbers in a grid. The title and count come from intent
 * extras, while the comma-separated numbers are read from the static SharedRecordStore.recordText,
 * which must be set before launch. initViews splits that text into the numbers list. NumberAdapter
 * renders one cell per entry and keeps a holder on each recycled view.
 */
package com.galdador.harbor.yiyuanduobao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.util.ArrayList;

import unnamed.SharedRecordStore;

import com.umeng.analytics.MobclickAgent;
public class MemberMoreAct extends Activity {

    private TextView titleView,countView;

    private String numbersText,titleText, countText;
    private Intent intent;
    private Button okButton;

    private GridView numbersGrid;
    private NumberAdapter numbersAdapter;


    private ArrayList<String> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_membermore);
        intent = getIntent();
        // Views are set up only when an intent exists; without one the screen stays unfilled.
        if (intent != null) {
            titleText = intent.getStringExtra("title");
            countText = intent.getStringExtra("count");
            // Read from the shared static rather than an extra; it must be non-null here because
            // initViews splits it.
            numbersText = SharedRecordStore.recordText;
            initViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; each onResume call is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared when the screen closes, so that a later launch cannot show the numbers left over
        // from this one; a rotation keeps them for the new screen.
        if (isFinishing()) {
            SharedRecordStore.recordText = null;
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.membermore_title);
        countView = (TextView) findViewById(R.id.membermore_count);
        titleView.setText(titleText);
        // The count string fills the format resource's placeholder, e.g. "5" goes into the slot
        // for the number of codes.
        countView.setText(String.format(getResources().getString(R.string.yydb_my_numbers_count_format), countText));
        okButton = (Button) findViewById(R.id.membermore_ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each comma-separated piece becomes one cell: "101,102,103" gives three. split drops
        // trailing empty pieces, while an empty text yields one empty cell. The pieces append to
        // the field list, which holds only these because initViews runs once per instance.
        String[] arScan = numbersText.split(",");
        for (int i = 0; i < arScan.length; i++) {
            numbers.add(arScan[i]);
        }
        numbersAdapter = new NumberAdapter(this, numbers);
        numbersGrid = (GridView) findViewById(R.id.membermore_numbers_gv);
        numbersGrid.setAdapter(numbersAdapter);
    }

    class NumberAdapter extends BaseAdapter {
        ArrayList<String> numbers;
        Context context;

        public NumberAdapter(Context context, ArrayList<String> numbers) {
            this.context = context;
            this.numbers = numbers;
        }

        @Override
        public int getCount() {
            return numbers.size();
        }

        @Override
        public Object getItem(int position) {
            return numbers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_for_membermore_numbers, null, false);
                // The holder caches the text view lookup, so recycled cells skip findViewById.
                convertView.setTag(new NumberHolder(convertView));
            }
            NumberHolder holder = (NumberHolder) convertView.getTag();
            holder.numberView.setText(numbers.get(position));
            return convertView;
        }

        class NumberHolder {
            TextView numberView;

            public NumberHolder(View view) {
                this.numberView = (TextView) view.findViewById(R.id.item_membermore_numbers);
            }
        }
    }
}
