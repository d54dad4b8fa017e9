/*
 * Starts MyBuyOfOneCheckNumbersActivity for the row whose position is the clicked view's Integer
 * tag, putting that row's name in "name" and its status in "counts".
 */
package com.galdador.harbor.yiyuanduobao;

import android.content.Intent;
import android.view.View;

import unnamed.SharedRecordStore;
import unnamed.TreasureResultOngoingAdapter;

public class TreasureResultOngoingItemClickListener implements View.OnClickListener {

    final TreasureResultOngoingAdapter adapter;

    public TreasureResultOngoingItemClickListener(TreasureResultOngoingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                TreasureResultOngoingAdapter.getContext(adapter), MyBuyOfOneCheckNumbersActivity.class);
        intent.putExtra("name", TreasureResultOngoingAdapter.getItems(adapter).get((Integer) v.getTag()).name);
        intent.putExtra("counts", TreasureResultOngoingAdapter.getItems(adapter).get((Integer) v.getTag()).status);
        // The tags list is handed over through the static SharedRecordStore.recordList before
        // startActivity; a non-Integer tag or an out-of-range position throws at these lookups.
        SharedRecordStore.recordList = TreasureResultOngoingAdapter.getItems(adapter).get((Integer) v.getTag()).tags;
        TreasureResultOngoingAdapter.getContext(adapter).startActivity(intent);
    }

}
