/*
 * Fills the title bar and two text views from the launching intent. The place name is always set.
 * The coordinates appear only when both longitude and latitude extras exist, and are passed to the
 * location_coordinates_format string, longitude first.
 */
package com.galdador.harbor.map;

import android.os.Bundle;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.view.StandardTitleView;

import unnamed.ActionSheetActivity;

/**
 * Shows where a ship lies: the place name and its coordinates from the extras "location",
 * "longitude" and "latitude" (no map).
 */
public class LocationActivity extends ActionSheetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        StandardTitleView titleView = (StandardTitleView) findViewById(R.id.location_title);
        titleView.setTitleText(getString(R.string.location_title));
        titleView.setBackKey(R.mipmap.back_key);
        ((TextView) findViewById(R.id.location_name)).setText(getIntent().getStringExtra("location"));
        // With only one of the two extras, the coordinates view keeps its layout text. The 0
        // defaults below are never used, because presence is checked first.
        if (getIntent().hasExtra("longitude") && getIntent().hasExtra("latitude")) {
            ((TextView) findViewById(R.id.location_coordinates)).setText(getString(R.string.location_coordinates_format,
                    getIntent().getDoubleExtra("longitude", 0), getIntent().getDoubleExtra("latitude", 0)));
        }
    }
}
