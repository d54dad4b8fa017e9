/*
 * Stand-in for the multi_image_selector library's picker: lists the picture files on the device's
 * storage with check boxes (extras max_select_count and default_list) and returns the chosen paths
 * as "select_result".
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    private final List<String> pictures = new ArrayList<String>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the library's picker, which queries the media store, this stub only walks the
        // files on storage, from the root down through three levels of folders.
        collect(Environment.getExternalStorageDirectory(), 3);
        list = new ListView(this);
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, pictures));
        ArrayList<String> chosen = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (chosen != null) {
            for (int i = 0; i < pictures.size(); i++) {
                list.setItemChecked(i, chosen.contains(pictures.get(i)));
            }
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done);
        setContentView(layout);
    }

    private void collect(File directory, int depth) {
        File[] files = directory.listFiles();
        if (files == null || depth < 0) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                pictures.add(file.getPath());
            }
        }
    }

    private void finishWithSelection() {
        int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> result = new ArrayList<String>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        // The library refuses a check past max_select_count; this stub lets any number be checked
        // and returns only the first max of them in list order.
        for (int i = 0; i < pictures.size() && result.size() < max; i++) {
            if (checked.get(i)) {
                result.add(pictures.get(i));
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }
}
