/*
 * Grid adapter for ShipObj advertisements that loads each item's image into the ad_image view of
 * advertisement_grid_item and turns taps into Handler messages chosen by ad type. setData replaces
 * the contents through ArrayAdapter's clear and addAll, which notify attached views by default.
 * Rows are reused as given and carry no holder, so every getView call looks up the image view
 * again and sets a new click listener.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.model.ShipObj;
import com.galdador.harbor.util.CommonUtils;

import java.util.List;

public class ReservedAdvertisementAdapter extends ArrayAdapter<ShipObj> {

    private Context mContext;
    /**
     * Reassigned on every getView, so it holds only the most recently bound image view, not one
     * per row.
     */
    private ImageView imageView;
    private Handler handler;

    /**
     * This constructor sets no Handler; the click code uses handler, which only the two-argument
     * constructor sets.
     */
    public ReservedAdvertisementAdapter(Context context) {
        // Resource id 0 because getView inflates its own layout rather than relying on
        // ArrayAdapter's default row.
        super(context, 0);
        this.mContext = context;
    }

    public ReservedAdvertisementAdapter(Context context, Handler handler) {
        super(context, 0);
        this.mContext = context;
        this.handler = handler;
    }

    public void setData(List<ShipObj> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener captures this position's ad; each bind replaces the listener
        // left from the view's previous item.
        final ShipObj ad = getItem(position);
        View view = convertView;
        if (null == convertView) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.advertisement_grid_item, parent, false);
        }
        imageView = (ImageView) view.findViewById(R.id.ad_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ship ad sends 1002 with its ship code, a hot event 1005 and a web ad 1004, both
                // with the whole ShipObj. All are handled synchronously through dispatchMessage.
                if (ShipObj.AdType.SHIP == ad.adType) {
                    Message msg = handler.obtainMessage(1002, ad.shipCode);
                    handler.dispatchMessage(msg);
                } else if (ShipObj.AdType.HOTEVENT == ad.adType) {
                    Message msg = handler.obtainMessage(1005, ad);
                    handler.dispatchMessage(msg);
                } else {
                    Message msg = handler.obtainMessage(1004, ad);
                    handler.dispatchMessage(msg);
                }
            }
        });
        // ad.shipId is what is passed to loadImage as the image source.
        CommonUtils.loadImage(parent.getContext(), ad.shipId, imageView);
        return view;
    }
}
