/*
 * Backs a ship list by binding each ReservedShip from a shared list into a row built from
 * booking_ship_listview. getView inflates a row once, keeps its child views in a
 * ShipListViewHolder stored as the row's tag, and on each bind fills in type, picture, name,
 * harbour, description and a star image. Tapping a row's location icon passes that ship's
 * longitude and latitude to the LocationCall set through setLocationCall. setRefreshData replaces
 * the list contents and setLoadMoreData appends to them, and both notify the view so visible rows
 * are rebound.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.job.model.ReservedShip;

import java.util.List;

public class ShipListAdapter extends BaseAdapter {


    /**
     * Stored by reference from the constructor, so setRefreshData and setLoadMoreData also change
     * the caller's list object.
     */
    private List<ReservedShip> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
   /**
    * Set through setLocationCall. The click handler in getView calls it directly, so it must be
    * set before any location icon is tapped.
    */
   private LocationCall mLocationCall;

    public ShipListAdapter(Context context, List<ReservedShip> list) {
        this.mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     *获取Item数量
     **/
    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     *获取Item信息
     **/
    @Override
    public ReservedShip getItem(int i) {
        return mList.get(i);
    }

    /**
     *获取Item的ID
     **/
    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id follows list order rather than a particular ship.
        return i;
    }
    /**
     *布置Item的布局
     **/
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ShipListViewHolder viewHolder;
        // Only new rows inflate the layout and look up their children. A recycled row reuses the
        // holder stored as its tag, and the next step reads that tag back in both cases.
        if (convertView == null) {
            viewHolder = new ShipListViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.booking_ship_listview, null);
            viewHolder.shipType = (TextView) convertView.findViewById(R.id.ship_type);
            viewHolder.shipImage = (ImageView) convertView.findViewById(R.id.ship_image);
            viewHolder.shipName = (TextView) convertView.findViewById(R.id.ship_name);
            viewHolder.localImage = (ImageView) convertView.findViewById(R.id.local_image);
            viewHolder.shipLocal = (TextView) convertView.findViewById(R.id.ship_local);
            viewHolder.shipIntroduce = (TextView) convertView.findViewById(R.id.ship_introduce);
            viewHolder.stars= (ImageView) convertView.findViewById(R.id.stars);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ShipListViewHolder) convertView.getTag();
        // shipType and starts must be non-null because isEmpty is called on them. An empty type
        // shows the default label 豪华型.
        if (mList.get(position).shipType.isEmpty()) {
            viewHolder.shipType.setText("豪华型");
        } else {
            viewHolder.shipType.setText(mList.get(position).shipType);
        }
        // The image URL is picUrl with the fixed suffix "@30p" appended. The placeholder shows
        // until the load finishes, and fit() scales the image to the ImageView's size.
        Picasso.with(mContext).load(mList.get(position).picUrl+"@30p")
                .placeholder(R.mipmap.load_image)
                .fit()
                .into(viewHolder.shipImage);

        viewHolder.shipName.setText(mList.get(position).shipName);
        viewHolder.localImage.setImageResource(R.mipmap.local_image);
        viewHolder.shipLocal.setText(mList.get(position).harbour);
        viewHolder.shipIntroduce.setText(mList.get(position).shipDescription);
        // An empty rating shows the five-star image, the same picture as "5", but sized with
        // fit().
        if(mList.get(position).starts.isEmpty()){
            Picasso.with(mContext).load(R.mipmap.ic_star_five).fit().into(viewHolder.stars);
        }else{
            // Only "1" to "5" load an image. Any other value clears the star view, so a recycled
            // row does not keep the previous item's rating.
            switch (mList.get(position).starts) {
                case "1":
                    Picasso.with(mContext).load(R.mipmap.ic_star_one).into(viewHolder.stars);
                    break;
                case "2":
                    Picasso.with(mContext).load(R.mipmap.ic_star_two).into(viewHolder.stars);
                    break;
                case "3":
                    Picasso.with(mContext).load(R.mipmap.ic_star_three).into(viewHolder.stars);
                    break;
                case "4":
                    Picasso.with(mContext).load(R.mipmap.ic_star_four).into(viewHolder.stars);
                    break;
                case "5":
                    Picasso.with(mContext).load(R.mipmap.ic_star_five).into(viewHolder.stars);
                    break;
                default:
                    Picasso.with(mContext).cancelRequest(viewHolder.stars);
                    viewHolder.stars.setImageDrawable(null);
                    break;
            }
        }
        // A new listener is set on every bind, so a recycled row calls back with its current
        // position. position is final so the inner class can capture it.
        viewHolder.localImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mLocationCall.locationCallBack(mList.get(position).longitude,mList.get(position).latitude);
            }
        });
        return convertView;
    }

    public void setRefreshData(List<ReservedShip> newList){
        // Clears and refills the shared list in place. If newList is that same list object,
        // clear() empties it first and the adapter ends up with no rows.
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();

    }

    public void setLoadMoreData(List<ReservedShip> moreList){
        // Appends after the existing rows without filtering duplicates. For example, 10 rows plus
        // 5 more gives getCount() 15.
        mList.addAll(moreList);
        notifyDataSetChanged();
    }

    public static class ShipListViewHolder {
        private TextView shipType;
        private ImageView shipImage;
        private TextView shipName;
        private ImageView localImage;
        private TextView shipLocal;
        private TextView shipIntroduce;
        private ImageView stars;
    }

    public interface  LocationCall{
        void locationCallBack(String shiplongitude,String shiplatitude);
    }

    public void setLocationCall(LocationCall locationCall){
        this.mLocationCall = locationCall;
    }
}
