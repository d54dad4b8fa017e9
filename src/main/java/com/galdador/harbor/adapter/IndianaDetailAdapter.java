/*
 * List adapter for participation records, with each row showing an avatar, a masked phone number
 * and a count-and-time line. setData swaps in the caller's list without redrawing, while
 * appendData adds to the current list and notifies the view. getView hands off to getConvertView,
 * which inflates a row only when none is recycled and keeps its views in a holder in the tag.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.model.RecordPerson;
import com.galdador.harbor.util.CommonUtils;

import java.util.List;

public class IndianaDetailAdapter extends BaseAdapter {

    private List<RecordPerson> commentList;
    private Context context;
    private Handler handler;

    public IndianaDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setData(List<RecordPerson> list) {
        // The old list is emptied before it is replaced. Because lists are kept by reference, a
        // list given to an earlier setData call ends up empty. No notifyDataSetChanged happens
        // here, so the caller must trigger a redraw.
        if (commentList != null) {
            commentList.clear();
        }
        commentList = list;
    }

    public void appendData(List<RecordPerson> list) {
        // Items go into the list last given to setData, so setData with a non-null list must come
        // first. A null argument only refreshes the view.
        if (list != null) {
            commentList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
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
            view = LayoutInflater.from(context).inflate(R.layout.indiana_detail_list_item, null, false);
            IndianaDetailItemViewHolder holder = new IndianaDetailItemViewHolder(view);
            view.setTag(holder);
        }

        RecordPerson item = commentList.get(position);

        IndianaDetailItemViewHolder holder = (IndianaDetailItemViewHolder) view.getTag();

        // 手机号中间四位打码
        if(!TextUtils.isEmpty(item.phoneNumb) && item.phoneNumb.length()>10){
            String str1=item.phoneNumb.substring(0,3);
            String str2=item.phoneNumb.substring(7,item.phoneNumb.length());
            holder.phoneNumb.setText(str1+"****"+str2);
        }else {
            holder.phoneNumb.setText(item.phoneNumb);
        }
        // A count of 5 and a time of "10:30" give "参与了5人次  10:30".
        holder.content.setText("参与了"+item.count+"人次"+"  "+item.time);
        CommonUtils.loadSmallImage(context, item.url, holder.avatar, R.mipmap.ic_default_avatar);
        return view;
    }

    /**
     * Finds the row's three views once, when the row is inflated.
     */
    class IndianaDetailItemViewHolder {
        ImageView avatar;
        TextView phoneNumb;
        TextView content;

        public IndianaDetailItemViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.indiana_detail_list_item_avatar);
            phoneNumb = (TextView) view.findViewById(R.id.indiana_detail_list_item_phoenNumb);
            content = (TextView) view.findViewById(R.id.indiana_detail_list_item_content);
        }
    }

}
