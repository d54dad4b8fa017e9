/*
 * Starts MyBuyOfOneCheckNumbersActivity for the row at the position held as the clicked view's
 * Integer tag, passing that row's name as "name" and its status as "counts".
 */
package com.galdador.harbor.yiyuanduobao;

import android.content.Intent;
import android.view.View;

import unnamed.SharedRecordStore;
import unnamed.TreasureResultAllAdapter;

public class TreasureResultAllItemClickListener implements View.OnClickListener {

    final TreasureResultAllAdapter adapter;

    public TreasureResultAllItemClickListener(TreasureResultAllAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                TreasureResultAllAdapter.getContext(adapter), MyBuyOfOneCheckNumbersActivity.class);
        intent.putExtra("name", TreasureResultAllAdapter.getItems(adapter).get((Integer) v.getTag()).name);
        intent.putExtra("counts", TreasureResultAllAdapter.getItems(adapter).get((Integer) v.getTag()).status);
        // Tags go through the static SharedRecordStore.recordList rather than the intent and must
        // be stored before startActivity; a missing or non-Integer tag, or a position outside the
        // items list, throws.
        SharedRecordStore.recordList = TreasureResultAllAdapter.getItems(adapter).get((Integer) v.getTag()).tags;
        TreasureResultAllAdapter.getContext(adapter).startActivity(intent);
    }

}
