/*
 * Opens MyBuyOfOneCheckNumbersActivity for the row whose position is stored as the clicked view's
 * Integer tag, sending that row's name and status in the "name" and "counts" extras.
 */
package com.galdador.harbor.yiyuanduobao;

import android.content.Intent;
import android.view.View;

import unnamed.SharedRecordStore;
import unnamed.TreasureResultAnnouncedAdapter;

public class TreasureResultAnnouncedItemClickListener implements View.OnClickListener {
    final TreasureResultAnnouncedAdapter adapter;

    public TreasureResultAnnouncedItemClickListener(TreasureResultAnnouncedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                TreasureResultAnnouncedAdapter.getContext(adapter), MyBuyOfOneCheckNumbersActivity.class);
        intent.putExtra("name", TreasureResultAnnouncedAdapter.getItems(adapter).get((Integer) v.getTag()).name);
        intent.putExtra("counts", TreasureResultAnnouncedAdapter.getItems(adapter).get((Integer) v.getTag()).status);
        // The row's tags list is handed over through the static SharedRecordStore.recordList
        // before startActivity; the view tag must be an Integer within the adapter's items, or
        // these lookups throw.
        SharedRecordStore.recordList = TreasureResultAnnouncedAdapter.getItems(adapter).get((Integer) v.getTag()).tags;
        TreasureResultAnnouncedAdapter.getContext(adapter).startActivity(intent);
    }
}
