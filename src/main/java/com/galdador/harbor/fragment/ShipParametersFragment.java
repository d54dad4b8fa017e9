/*
 * Fills a single TextView, which is the whole layout, with the note string returned by the hosting
 * activity, which must implement ParametersHost.
 */
package com.galdador.harbor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.harbor.R;

/**
 * A ship's parameters, as text from the hosting activity.
 */
public class ShipParametersFragment extends Fragment {

    public interface ParametersHost {
        String getShipNote();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_ship_parameters, container, false);
        // Read once when the view is made; a note that changes later shows only when the view is
        // created again.
        view.setText(((ParametersHost) getActivity()).getShipNote());
        return view;
    }
}
