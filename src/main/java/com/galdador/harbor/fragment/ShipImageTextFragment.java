/*
 * Stacks one full-width ImageView per URL in a vertical layout. The list arrives from the hosting
 * activity, which must implement ImageTextHost, when the view is made, or later through
 * setImageTextList. showImages runs in both cases and does nothing until both the layout and the
 * list exist, so a list set before the view is stored but then replaced by the host's list.
 */
package com.galdador.harbor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdador.harbor.R;
import com.galdador.harbor.util.CommonUtils;

import java.util.ArrayList;

/**
 * A ship's picture-and-text details (c203 d9): its pictures one under another. Its view
 * reads the host's list when it is made, and a list set later shows at once.
 */
public class ShipImageTextFragment extends Fragment {

    public interface ImageTextHost {
        ArrayList<String> getImageTextList();
    }

    private ArrayList<String> imageTextList;
    private LinearLayout imageLayout;

    public void setImageTextList(ArrayList<String> imageTextList) {
        this.imageTextList = imageTextList;
        showImages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ship_image_text, container, false);
        imageLayout = (LinearLayout) view.findViewById(R.id.ship_image_text_list);
        setImageTextList(((ImageTextHost) getActivity()).getImageTextList());
        return view;
    }

    private void showImages() {
        if (imageLayout == null || imageTextList == null) {
            return;
        }
        // Old views are removed first, so a repeated call rebuilds the pictures instead of adding
        // a second copy.
        imageLayout.removeAllViews();
        // Every picture gets the same fixed height from resources, whatever its proportions.
        int height = getResources().getDimensionPixelSize(R.dimen.image_text_height);
        for (String url : imageTextList) {
            ImageView image = new ImageView(getActivity());
            imageLayout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            CommonUtils.loadImage(getActivity(), url, image);
        }
    }
}
