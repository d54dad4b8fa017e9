/*
 * Binds a list of Treasure items into rows built from item_for_my_buy_list, each showing the name,
 * image, total and remaining counts, and a progress bar for how much of the total is taken.
 * getView hands off to getConvertView, which reuses rows through a TreasureViewHolder stored as
 * the row's tag. Each row's plus button carries the item's treasureId as its tag and passes the
 * clicked view to the OnAddButtonClickListener given to the constructor, which can read the id
 * from that view. setRefresh and addNewList change the list in place but do not notify the view,
 * so callers must call notifyDataSetChanged afterwards.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.job.model.Treasure;

import java.util.List;

public class TreasureListAdapter extends BaseAdapter {

    private Context context;
    private List<Treasure> list;
    /**
     * treasure, num and sum hold only the values of the row most recently bound by getConvertView
     * and are overwritten on every bind.
     */
    private Treasure treasure;
    private int num;    //剩余人次
    private int sum;    //所需总人次
    private OnAddButtonClickListener onAddButtonClickListener;

    //用于添加摇奖购物车的回调接口
    public interface OnAddButtonClickListener{
        void setOnAddButtonClickListener(View view);
    }

    public TreasureListAdapter(Context context, List<Treasure> list, OnAddButtonClickListener listener) {
        this.context = context;
        this.list = list;
        this.onAddButtonClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row.
        return list != null ? list.size() : 0;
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

    /**
     * 刷新后处理list
     */
    public List<Treasure> setRefresh(List<Treasure> reList) {
        // Replaces the contents of the constructor's list in place and returns that same list
        // object.
        list.clear();
        list.addAll(reList);
        return list;
    }

    /**
     * 加载更多后处理list
     */
    public List<Treasure> addNewList(List<Treasure> newList) {
        list.addAll(newList);
        return list;
    }

    /**
     * 获取全部数据
     */
    public List<Treasure> getData() {
        return list;
    }

    private View getConvertView(View view, int i) {
        TreasureViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_for_my_buy_list, null, false);
            holder = new TreasureViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (TreasureViewHolder) view.getTag();
        }

        treasure = list.get(i);
        // treasureNum and treasureSum must parse as decimal integers, or parseInt throws
        // NumberFormatException. For example, sum "100" and num "30" give a bar with max 100 and
        // progress 70.
        num = Integer.parseInt(treasure.treasureNum);
        sum = Integer.parseInt(treasure.treasureSum);
        int progress = Integer.parseInt(treasure.treasureSum) - Integer.parseInt(treasure.treasureNum);    //进度值
        //赋值
        holder.treasureName.setText(treasure.treasureName);
        holder.treasureSum.setText("总需" + sum + "人次");
        holder.treasureNumber.setText("剩余" + num + "人次");
        holder.treasureProgress.setMax(sum);
        holder.treasureProgress.setProgress(progress);
        // With no URL, the default icon is still loaded through Picasso, so it replaces any
        // earlier request for this recycled ImageView.
        if (!TextUtils.isEmpty(treasure.treasureImageUrl)) {
            Picasso.with(context).load(treasure.treasureImageUrl).placeholder(R.drawable.icon).into(holder.treasureImage);
        } else {
            Picasso.with(context).load(R.drawable.icon).placeholder(R.drawable.icon).into(holder.treasureImage);    // 默认填充图
        }

        //点击加号按钮加添加购物车
        holder.treasureAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddButtonClickListener.setOnAddButtonClickListener(view);
            }
        });
        // The id goes on the button's tag because the listener receives only the view and needs it
        // to tell which item was tapped.
        holder.treasureAdd.setTag(treasure.treasureId);

        return view;
    }

    /**
     * 封装ViewHolder
     */
    class TreasureViewHolder {

        private ImageView treasureImage;    //商品图片
        private TextView treasureName;      //商品名称
        private ProgressBar treasureProgress;   //商品进度条
        private TextView treasureSum;   //商品总需人次
        private TextView treasureNumber;    //商品剩余人次
        private ImageView treasureAdd;  //加号图片

        public TreasureViewHolder(View view) {
            treasureImage = (ImageView) view.findViewById(R.id.treasure_image);
            treasureName = (TextView) view.findViewById(R.id.treasure_name);
            treasureProgress = (ProgressBar) view.findViewById(R.id.treasure_progress);
            treasureSum = (TextView) view.findViewById(R.id.treasure_sum);
            treasureNumber = (TextView) view.findViewById(R.id.treasure_number);
            treasureAdd = (ImageView) view.findViewById(R.id.treasure_add);
        }
    }

}
