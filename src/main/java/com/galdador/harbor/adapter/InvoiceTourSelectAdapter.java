/*
 * List adapter that draws each MyTravelsOrder as a row with order time, ship name, dock, order
 * summary and price, plus the same yacht image on every row. The caller's list is held by
 * reference and must not be null, since getCount reads its size directly. getView hands off to
 * getConvertView, which inflates a row only when none is recycled and caches its views in an
 * InvoiceTourViewHolder stored in the tag.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.model.MyTravelsOrder;

import java.util.List;

public class InvoiceTourSelectAdapter extends BaseAdapter {

    Context context;
    List<MyTravelsOrder> list;

    public InvoiceTourSelectAdapter(Context context, List<MyTravelsOrder> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getConvertView(view, i);
    }

    private View getConvertView(View view, int position) {
        if (view == null) {
            // The row is inflated with a null root and attachToRoot false, so it stays detached
            // until the ListView adds it.
            view = LayoutInflater.from(context).inflate(R.layout.item_for_tour_select_activity, null, false);
            InvoiceTourViewHolder h = new InvoiceTourViewHolder(view);
            view.setTag(h);
        }

        InvoiceTourViewHolder h = (InvoiceTourViewHolder) view.getTag();
        // Each field is read straight from the order's getter for this position, with no
        // formatting.
        h.itemTourOrderTime.setText(list.get(position).getMyTravelsOrderTime());
        // The same drawable is used for every row, whatever ship the order names.
        h.itemTourShipImage.setImageDrawable(context.getResources().getDrawable(R.drawable.yacht1));
        h.itemTourShipName.setText(list.get(position).getMyTravelsShipName());
        h.itemTourShipDock.setText(list.get(position).getMyTravelsShipDock());
        h.itemTourSelectMeal.setText(list.get(position).getMyTravelsOrderConcise());
        h.itemTourTotalNumber.setText(list.get(position).getMyTravelsOrderPriceNumber());
        return view;
    }


    /**
     * Created once per inflated row. Its constructor does the seven findViewById lookups that
     * later binds reuse.
     */
    class InvoiceTourViewHolder {
        RadioButton itemTourSelectButton;
        ImageView itemTourShipImage;
        TextView itemTourOrderTime;
        TextView itemTourShipName;
        TextView itemTourShipDock;
        TextView itemTourSelectMeal;
        TextView itemTourTotalNumber;

        public InvoiceTourViewHolder(View view) {
            itemTourSelectButton = (RadioButton) view.findViewById(R.id.item_tour_select_button);
            itemTourShipImage = (ImageView) view.findViewById(R.id.item_tour_ship_image);
            itemTourOrderTime = (TextView) view.findViewById(R.id.item_tour_order_time);
            itemTourShipName = (TextView) view.findViewById(R.id.item_tour_ship_name);
            itemTourShipDock = (TextView) view.findViewById(R.id.item_tour_ship_dock);
            itemTourSelectMeal = (TextView) view.findViewById(R.id.item_tour_select_meal);
            itemTourTotalNumber = (TextView) view.findViewById(R.id.item_tour_total_number);
        }

    }
}
