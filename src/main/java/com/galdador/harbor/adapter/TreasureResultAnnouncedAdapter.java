/*
 * Binds announced TreasureResult items into rows built from item_for_my_buy_result_announced,
 * showing the name, period number, total, winner phone number, lucky number, time and participant
 * count. Rows are reused through a ViewHolder stored as the view's tag. Each row's underlined
 * check-number link stores its position as a tag, and tapping it opens
 * MyBuyOfOneCheckNumbersActivity with that item's name, participant value and myNumbers under the
 * keys name, counts and numberlist.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyBuyOfOneCheckNumbersActivity;
import com.galdador.harbor.job.model.TreasureResult;

import java.util.List;

/**
 * "摇奖结果" 标签页下已揭晓商品适配器
 */
public class TreasureResultAnnouncedAdapter extends BaseAdapter {

    private Context context;
    private List<TreasureResult> list;
    private int num;  //剩余人次
    private int sum;  //所需总人次

    //初始化适配器
    public TreasureResultAnnouncedAdapter(Context context, List<TreasureResult> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        ViewHolder vh;
        // Only a new row inflates the layout and builds a holder. The tag is then read back for
        // new and recycled rows alike.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_for_my_buy_result_announced, null, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        }
        vh = (ViewHolder) view.getTag();

        //填充数据
        StringBuilder str = new StringBuilder();
        TreasureResult tr = list.get(i);
        vh.name.setText(tr.name);
        // number is shown without a prefix. Every field is set again on each bind, so a recycled
        // row keeps nothing from its earlier item.
        vh.number.setText(tr.number);
        str.delete(0, str.length());
        // Labels are built by appending 人次 to the value. For example, total "300" shows 300人次.
        str.append(tr.total);
        str.append("人次");
        vh.total.setText(str);
        vh.phoneNumber.setText(tr.phoneNumber);
        vh.luckyNumber.setText(tr.luckyNumber);
        vh.time.setText(tr.time);
        vh.counts.setText(tr.participant);
        str.delete(0, str.length());
        str.append(tr.participant);
        str.append("人次");
        vh.counts.setText(str);
        // The position tag lets the click handler find the item when tapped. It is reset on each
        // bind, so a recycled row points at its current item.
        vh.checkNumber.setTag(i);
        vh.checkNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //启动---个购\查看号码activity
                Intent intent = new Intent(context, MyBuyOfOneCheckNumbersActivity.class);
                //商品名
                intent.putExtra("name", list.get((int) (view.getTag())).name);
                //购买份数
                intent.putExtra("counts", list.get((int) (view.getTag())).participant);
                //全部的夺宝号
                intent.putStringArrayListExtra("numberlist", list.get((int) view.getTag()).myNumbers);
                context.startActivity(intent);
            }
        });


        return view;
    }


    /**
     * Holds the row's child views, looked up once per inflated row, so rebinding needs no further
     * findViewById calls.
     */
    private class ViewHolder {

        private TextView name;
        private TextView number; // 期号
        private TextView total;
        private TextView phoneNumber;
        private TextView luckyNumber;
        private TextView time;
        private TextView counts; //购买数
        private TextView checkNumber; //查找号码

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.item_treasure_result_announced_name);
            number = (TextView) view.findViewById(R.id.item_treasure_result_announced_number_value);
            total = (TextView) view.findViewById(R.id.item_treasure_result_announced_all_value);
            phoneNumber = (TextView) view.findViewById(R.id.item_treasure_result_announced_winner_value);
            luckyNumber = (TextView) view.findViewById(R.id.item_treasure_result_announced_luckynumber_value);
            time = (TextView) view.findViewById(R.id.item_treasure_result_announced_time_value);
            counts = (TextView) view.findViewById(R.id.item_treasure_result_announced_participant_value);
            checkNumber = (TextView) view.findViewById(R.id.item_treasure_result_announced_checknumber);
            // The underline flag is added to the paint's existing flags rather than replacing
            // them.
            checkNumber.getPaint().setFlags(checkNumber.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
