/*
 * Fills a GridView with ActionObj entries, each shown as a circular image and a name from the
 * ship_activity_grid layout. The list is kept by reference and must be non-null, since getCount
 * calls size on it directly. getView inflates and caches a GridViewHolder only when no view is
 * recycled, then binds the image and text for the position on every call.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.job.model.ActionObj;
import com.galdador.harbor.view.CircleImageView;

import java.util.List;

/**
 * Adapter for GridView to show ship activity information.
 */
public class ShipGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<ActionObj> mList;
    private LayoutInflater mLayoutInflater;

    public ShipGridAdapter(Context context, List<ActionObj> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so it is not tied to a particular ActionObj.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder gridViewHolder;
        if (convertView == null) {
            gridViewHolder = new GridViewHolder();
            // 如果缓存convertView为空，则需要创建View
            convertView = mLayoutInflater.inflate(R.layout.ship_activity_grid, null);
            gridViewHolder.simpleDraweeView = (CircleImageView) convertView.findViewById(R.id.ship_activity_image);
            gridViewHolder.textView = (TextView) convertView.findViewById(R.id.ship_activity_word);
            convertView.setTag(gridViewHolder);
        }

        // 获取缓存的布局
        gridViewHolder = (GridViewHolder) convertView.getTag();
        // "@10p" is appended to every actionPicUrl before loading; load_image shows meanwhile, and
        // fit() with centerCrop sizes the request to the view, so the load waits until the view
        // has been measured.
        Picasso.with(mContext).load(mList.get(position).actionPicUrl + "@10p").placeholder
                (R.mipmap.load_image).fit().centerCrop().into(gridViewHolder.simpleDraweeView);
        gridViewHolder.textView.setText(mList.get(position).actionName);
        return convertView;
    }

    /**
     * Static so it keeps no reference to the adapter; stored as each cell's tag.
     */
    public static class GridViewHolder {
        CircleImageView simpleDraweeView;
        TextView textView;
    }
}
