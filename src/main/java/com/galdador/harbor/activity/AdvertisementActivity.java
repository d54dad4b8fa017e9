/*
 * Endless list of numbered text rows, with buttons that jump to the last and first rows. The
 * adapter starts with 500 rows, and onScroll raises its count whenever the visible rows reach the
 * end. Scrolling or jumping to the bottom therefore keeps extending the list.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.harbor.R;

import unnamed.ActionSheetActivity;

public class AdvertisementActivity extends ActionSheetActivity implements AbsListView.OnScrollListener {
    ListView listView;
    ContentAdapter adapter;
    /**
     * The adapter is built in the constructor, so it already exists when onCreate attaches it to
     * the list.
     */
    public AdvertisementActivity() {
        adapter = new ContentAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        Button buttonGoDown = (Button) findViewById(R.id.button_to_bottom);
        final Button buttonGoUp = (Button) findViewById(R.id.button_to_top);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        buttonGoDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list fills the scroll view and scrolls itself: jump to its last and first rows.
                listView.setSelection(adapter.getCount() - 1);
            }
        });
        buttonGoUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.setSelection(0);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with rows 490 to 499 visible out of 500, 490 + 10 >= 500, so the count
        // grows by 10 to 510.
        boolean shouldLoadMoreItems = firstVisibleItem + visibleItemCount >= totalItemCount;
        if (shouldLoadMoreItems) {
            // The list grows by the number of visible rows, so each step adds about one screen.
            adapter.itemCount += visibleItemCount;
            adapter.notifyDataSetChanged();
        }
    }


    class ContentAdapter extends BaseAdapter {

        /**
         * The count alone defines the data: row i shows "entry i", and getItem and getItemId both
         * return i.
         */
        int itemCount = 500;

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            TextView textView = new TextView(AdvertisementActivity.this);
            textView.setText("entry " + i);
            return textView;
        }
    }
}
