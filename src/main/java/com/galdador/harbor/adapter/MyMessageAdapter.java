/*
 * Shows Message items as rows with a time, a bracketed title and content, reusing row views
 * through a holder kept in each view's tag. The list and a URL click listener are fixed at
 * construction.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.model.Message;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<Message> list;
    private final OnItemUrlClickListener onItemUrlClickListener;

    public MyMessageAdapter(Context context, List<Message> list, OnItemUrlClickListener onItemUrlClickListener) {

        this.context = context;
        this.list = list;
        this.onItemUrlClickListener = onItemUrlClickListener;

    }

    @Override
    public int getCount() {

        // A null list shows as empty.
        return (list != null ? list.size() : 0);
    }

    @Override
    public Object getItem(int position) {

        // Valid only for positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getConvertView(convertView, position);
    }

    private View getConvertView(View convertView, final int position) {

        // Inflated without attaching to a parent; the holder built here is what later calls read
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_for_my_message, null, false);
            MyMessageViewHolder holder = new MyMessageViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Each call rebinds time, title and content, so a recycled row shows this message's
        // values.
        MyMessageViewHolder holder = (MyMessageViewHolder) convertView.getTag();
        holder.itemMessageTime.setText(list.get(position).timestamp);
        // The title is wrapped in corner brackets, so "Notice" shows as 【Notice】.
        holder.itemMessageTitle.setText("【" + list.get(position).title + "】");
        holder.itemMessageInfo.setText(list.get(position).content);
        return convertView;
    }

    /**
     * Callback that receives the clicked view.
     */
    public interface OnItemUrlClickListener {
        void onItemUrlClick(View v);

    }


    /**
     * Looks up the row's four TextViews once per inflated row.
     */
    class MyMessageViewHolder {
        final TextView itemMessageTitle;
        final TextView itemMessageInfo;
        final TextView itemMessageUrl;
        final TextView itemMessageTime;

        public MyMessageViewHolder(View converView) {

            itemMessageTitle = (TextView) converView.findViewById(R.id.item_my_message_title);
            itemMessageInfo = (TextView) converView.findViewById(R.id.item_my_message_info);
            itemMessageUrl = (TextView) converView.findViewById(R.id.item_my_message_url_info);
            itemMessageTime = (TextView) converView.findViewById(R.id.item_my_message_time);
        }
    }
}
