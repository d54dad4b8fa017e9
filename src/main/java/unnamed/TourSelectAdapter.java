/*
 * Fills a list of tour orders, one OrderDetail per row, with text values, a fixed ship drawable
 * and a radio button. Rows are inflated once and reused through a TourItemHolder kept in the view
 * tag; getView only delegates to bindView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.util.List;

public class TourSelectAdapter extends BaseAdapter {

    Context context;
    List<OrderDetail> items;

    public TourSelectAdapter(Context context, List<OrderDetail> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since its size is read without a
        // check.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    private View bindView(View convertView, int position) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied; the list assigns its own.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_for_tour_select_activity, (ViewGroup)null, false);
            TourSelectAdapter.TourItemHolder newHolder = new TourSelectAdapter.TourItemHolder(convertView);
            convertView.setTag(newHolder);
        }

        TourSelectAdapter.TourItemHolder holder = (TourSelectAdapter.TourItemHolder)convertView.getTag();
        holder.orderTime.setText(items.get(position).getHarbour());
        // Every row shows the same yacht1 drawable, whatever the order.
        holder.shipImage.setImageDrawable(context.getResources().getDrawable(R.drawable.yacht1));
        holder.shipName.setText(items.get(position).getNumber());
        holder.dock.setText(items.get(position).getId());
        holder.meal.setText(items.get(position).getAction());
        holder.totalNumber.setText(items.get(position).getImageUrl());
        return convertView;
    }

    /**
     * Caches the row's seven views once; bindView writes to all of them except the radio button.
     */
    class TourItemHolder {
        RadioButton selectButton ;
        ImageView shipImage ;
        TextView orderTime, shipName, dock, meal, totalNumber;
        public TourItemHolder(View view) {
            this.selectButton = (RadioButton)view.findViewById(R.id.item_tour_select_button);
            this.shipImage = (ImageView) view.findViewById(R.id.item_tour_ship_image);
            this.orderTime = (TextView) view.findViewById(R.id.item_tour_order_time);
            this.shipName = (TextView) view.findViewById(R.id.item_tour_ship_name);
            this.dock = (TextView) view.findViewById(R.id.item_tour_ship_dock);
            this.meal = (TextView) view.findViewById(R.id.item_tour_select_meal);
            this.totalNumber = (TextView) view.findViewById(R.id.item_tour_total_number);
        }
    }
}
