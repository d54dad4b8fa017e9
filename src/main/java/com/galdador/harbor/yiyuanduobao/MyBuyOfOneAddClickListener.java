/*
 * Relays each click to the listener returned by TreasureListAdapter.getListener for the held
 * adapter, passing the clicked view to setOnAddButtonClickListener.
 */
package com.galdador.harbor.yiyuanduobao;

import android.view.View;

import unnamed.TreasureListAdapter;

public class MyBuyOfOneAddClickListener implements View.OnClickListener {

    final TreasureListAdapter adapter;

    public MyBuyOfOneAddClickListener(TreasureListAdapter adapter) {
         this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TreasureListAdapter.getListener(adapter).setOnAddButtonClickListener(v);
    }

}
