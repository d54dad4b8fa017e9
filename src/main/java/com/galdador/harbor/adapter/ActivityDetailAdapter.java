/*
 * List adapter that draws each ActionContents as a title, a Picasso-loaded image and a
 * description, reusing row views through a holder kept in the view tag. The caller's list is kept
 * by reference, so that list decides getCount and getItem, and it must not be null.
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
import com.galdador.harbor.job.model.ActionContents;

import java.util.List;

public class ActivityDetailAdapter extends BaseAdapter {
    private List<ActionContents> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ActivityDetailAdapter(Context context, List<ActionContents> list) {
        this.mList = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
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
        return position;
    }

    //返回值为false
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. The holder caches the three
        // findViewById lookups, so rebinding while scrolling skips the tree search.
        if (convertView == null) {
            ActivityDetailViewHolder activityDetailViewHolder = new ActivityDetailViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.activity_detail_list, null);
            activityDetailViewHolder.activityName = (TextView) convertView.findViewById(R.id.activity_name);
            activityDetailViewHolder.activityImage = (ImageView) convertView.findViewById(R.id.activity_image);
            activityDetailViewHolder.activityIntroduce = (TextView) convertView.findViewById(R.id.activity_introduce);
            convertView.setTag(activityDetailViewHolder);
        }

        ActivityDetailViewHolder activityDetailViewHolder = (ActivityDetailViewHolder) convertView.getTag();
        activityDetailViewHolder.activityName.setText(mList.get(position).actionTitle);
        // "@30p" is appended to every image URL before loading. The placeholder shows until the
        // load finishes, and fit plus centerCrop scale the image to the ImageView's measured size.
        Picasso.with(mContext)
                .load(mList.get(position).actionPic + "@30p")
                .placeholder(R.mipmap.load_image)
                .fit()
                .centerCrop()
                .into(activityDetailViewHolder.activityImage);
        activityDetailViewHolder.activityIntroduce.setText(mList.get(position).actionDescriptions);
        return convertView;
    }

    /**
     * Holds one row's child views. It is created once per inflated row and read back from the tag
     * on reuse.
     */
    public static class ActivityDetailViewHolder {
        TextView activityName;
        ImageView activityImage;
        TextView activityIntroduce;
    }
}
