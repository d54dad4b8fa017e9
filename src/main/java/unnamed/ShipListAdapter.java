/*
 * Draws bookable ship products as list rows, mapping ProductItem fields into
 * booking_ship_listview. desc becomes the type label, with a fixed fallback. code plus "@30p" is
 * the main image, startTime the name, amount joined to endTime the location, expireTime the
 * introduction, and coverUrl "1" to "5" the star image. The list is held by reference, and
 * replaceShips and addShips change it in place and then refresh. Each location icon gets a
 * ShipClickListener built with this adapter and the row position. The static getShips and
 * getListener expose the list and the listener set through setListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.adapter.ShipClickListener;

import java.util.List;

public class ShipListAdapter extends BaseAdapter {

    private List<ProductItem> ships;
    private Context context;
    private LayoutInflater inflater;
    private OnShipSelectedListener listener;

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public static List getShips(ShipListAdapter adapter) {
        return adapter.ships;
    }

    /**
     * Returns null until setListener has been called.
     */
    public static OnShipSelectedListener getListener(ShipListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * The list must be mutable, because replaceShips clears it and both mutators add to it.
     */
    public ShipListAdapter(Context context, List<ProductItem> ships){
        this.ships = ships;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return ships.size();
    }

    @Override
    public Object getItem(int i) {
        return getShip(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public ProductItem getShip(int i) {
        return ships.get(i);
    }

    public static class ViewHolder {
        private TextView shipType;
        private ImageView shipImage;
        private TextView shipName;
        private ImageView localImage;
        private TextView shipLocal;
        private ImageView stars;
        private TextView shipIntroduce;
        private ImageView captainImage;
        private TextView captainName;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        // A holder is created only for fresh views; recycled views reuse the one in their tag.
        if(view == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.booking_ship_listview, null);

            holder.shipType = (TextView) convertView.findViewById(R.id.ship_type);
            holder.shipImage = (ImageView) convertView.findViewById(R.id.ship_image);
            holder.shipName = (TextView) convertView.findViewById(R.id.ship_name);
            holder.localImage = (ImageView) convertView.findViewById(R.id.local_image);
            holder.shipLocal = (TextView) convertView.findViewById(R.id.ship_local);
            holder.shipIntroduce = (TextView) convertView.findViewById(R.id.ship_introduce);
            holder.stars = (ImageView) convertView.findViewById(R.id.stars);
            holder.captainImage = (ImageView) convertView.findViewById(R.id.captain_image);
            holder.captainName = (TextView) convertView.findViewById(R.id.captain_name);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // An empty desc shows the fixed label "豪华型", and a null desc throws.
        if (ships.get(i).desc.isEmpty()) {
            holder.shipType.setText("豪华型");
        } else {
            holder.shipType.setText(ships.get(i).desc);
        }
        // The "@30p" suffix is appended to the raw code string before loading; fit() sizes the
        // image to the measured view.
        Picasso.with(context)
                .load(ships.get(i).code + "@30p")
                .placeholder(R.mipmap.load_image)
                .fit()
                .into(holder.shipImage);

        holder.shipName.setText(ships.get(i).startTime);
        holder.localImage.setImageResource(R.mipmap.local_image);
        // amount is placed directly before endTime, with no separator between them.
        holder.shipLocal.setText(ships.get(i).amount + ships.get(i).endTime);
        holder.shipIntroduce.setText(ships.get(i).expireTime);
        //设置船的评分
        if (ships.get(i).coverUrl.isEmpty()) {
            Picasso.with(context).load(R.mipmap.ic_star_five).fit().into(holder.stars);
        } else {
            // Values "1" to "5" pick the matching star drawable, and an empty value shows five
            // stars; only the empty case uses fit(). Any other value cancels a load that may still
            // be pending from the row this view showed before, which would otherwise fill the
            // image after it is cleared.
            switch (ships.get(i).coverUrl) {
                case "1":
                    Picasso.with(context).load(R.mipmap.ic_star_one).into(holder.stars);
                    break;
                case "2":
                    Picasso.with(context).load(R.mipmap.ic_star_two).into(holder.stars);
                    break;
                case "3":
                    Picasso.with(context).load(R.mipmap.ic_star_three).into(holder.stars);
                    break;
                case "4":
                    Picasso.with(context).load(R.mipmap.ic_star_four).into(holder.stars);
                    break;
                case "5":
                    Picasso.with(context).load(R.mipmap.ic_star_five).into(holder.stars);
                    break;
                default:
                    Picasso.with(context).cancelRequest(holder.stars);
                    holder.stars.setImageDrawable(null);
                    break;
            }
        }
        // The row position lets the click handler find this row's ProductItem. Creating a new
        // listener on each bind keeps a recycled row tied to its current position.
        holder.localImage.setOnClickListener(new ShipClickListener(this, i));

        // The captain image and name are fixed values, the same on every row.
        Picasso.with(context).load(R.mipmap.captain_image).into(holder.captainImage);
        holder.captainName.setText("荣誉船长：张三");

        return convertView;
    }

    /**
     * Changes the constructor's list in place, so the caller's list changes too. Passing that same
     * list is cleared by clear() before addAll, which leaves it empty.
     */
    public void replaceShips(List<ProductItem> shipList) {
        ships.clear();
        ships.addAll(shipList);
        this.notifyDataSetChanged();
    }

    public void setListener(OnShipSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Appends for paging; a null list throws.
     */
    public void addShips(List<ProductItem> shipList) {
        ships.addAll(shipList);
        this.notifyDataSetChanged();
    }

    /**
     * Supplied through setListener and read back through the static getListener.
     */
    public interface OnShipSelectedListener {
        void onSelected(String shipId, String productId, String seat);
    }
}
