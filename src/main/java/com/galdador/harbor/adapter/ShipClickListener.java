package com.galdador.harbor.adapter;

import android.view.View;

import unnamed.ProductItem;
import unnamed.ShipListAdapter;

/**
 * Tap on a booking row's location icon: hands the ship's longitude, latitude and city (c201 d9,
 * d10, d11, read as type, level and amount) to the adapter's listener.
 */
public class ShipClickListener implements View.OnClickListener {
    final ShipListAdapter adapter;
    final int position;

    public ShipClickListener(ShipListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ProductItem ship = (ProductItem) ShipListAdapter.getShips(adapter).get(position);
        ShipListAdapter.OnShipSelectedListener listener = ShipListAdapter.getListener(adapter);
        if (listener != null) {
            listener.onSelected(ship.type, ship.level, ship.amount);
        }
    }
}
