/*
 * Shows every TreasureResult in one list and picks one of two row layouts per item: a null or
 * empty phoneNumber means the draw is still ongoing, and any other value means a winner has been
 * announced. Ongoing rows show a prefixed period number, a progress bar of total minus remaining,
 * and the counts. Announced rows show the winner's phone number, lucky number, time and counts. In
 * both layouts the underlined check-number link stores the row position as its tag, and tapping it
 * opens MyBuyOfOneCheckNumbersActivity with that item's name, participant value and myNumbers.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyBuyOfOneCheckNumbersActivity;
import com.galdador.harbor.job.model.TreasureResult;

import java.util.List;

/**
 * 获得全部摇奖结果相关商品
 */
public class TreasureResultAllAdapter extends BaseAdapter {

    private Context context;
    private List<TreasureResult> list;
    private int num;  //剩余人次
    private int sum;  //所需总人次

    //初始化适配器
    public TreasureResultAllAdapter(Context context, List<TreasureResult> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
        TreasureResult tr = list.get(i);
        // TextUtils.isEmpty treats null and "" alike, so both choose the ongoing layout.
        if (TextUtils.isEmpty(tr.phoneNumber)) {  //正在进行中的摇奖商品
            // A fresh row is inflated on every call and the passed-in view is ignored. The two
            // layouts differ, so reusing that view could bring back a row of the other type.
            view = LayoutInflater.from(context).inflate(R.layout.item_for_my_buy_result_ongoing, null, false);
            ViewHolderOngoing vh = new ViewHolderOngoing(view);
            // One builder is emptied and refilled for each label. For example, total "200" yields
            // the text 总需200人次.
            StringBuilder str = new StringBuilder();
            vh.name.setText(tr.name);
            vh.number.setText("期号：" + tr.number);
            // total and remain must parse as integers, or parseInt throws NumberFormatException.
            // For example, total "200" and remain "50" give max 200 and progress 150.
            vh.progress.setMax(Integer.parseInt(tr.total));
            vh.progress.setProgress(Integer.parseInt(tr.total) - Integer.parseInt(tr.remain));
            str.delete(0, str.length());
            str.append("总需");
            str.append(tr.total);
            str.append("人次");
            vh.total.setText(str);
            str.delete(0, str.length());
            str.append("剩余");
            str.append(tr.remain);
            str.append("人次");
            vh.remain.setText(str);
            str.delete(0, str.length());
            str.append(tr.participant);
            str.append("人次");
            vh.counts.setText(str);
            // The position is stored on the link so the click handler looks up the item in the
            // list when tapped, instead of holding on to tr.
            vh.checkNumber.setTag(i); //添加i数据到每个查看号码控件中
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
                    // The opened activity receives the extras name, counts and numberlist, where
                    // counts carries the item's participant value.
                    context.startActivity(intent);
                }
            });


        } else {  //已揭晓的
            // Announced rows show number as is, without the 期号： prefix that ongoing rows add.
            view = LayoutInflater.from(context).inflate(R.layout.item_for_my_buy_result_announced, null, false);
            ViewHolderAnnounced vh = new ViewHolderAnnounced(view);
            StringBuilder str = new StringBuilder();
            vh.name.setText(tr.name);
            vh.number.setText(tr.number);
            str.delete(0, str.length());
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
            // Uses the same position-tag scheme as the ongoing branch, and the click handler does
            // the same work.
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

        }


        return view;
    }


    /**
     * 用于抽象对应控件
     */
    //正在进行中的摇奖商品
    private class ViewHolderOngoing {

        private TextView name;
        private TextView number;  // 期号
        private ProgressBar progress;
        private TextView total; //总需
        private TextView remain; //剩余
        private TextView checkNumber;
        private TextView counts;  //购买数

        public ViewHolderOngoing(View view) {
            name = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_name);
            number = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_number);
            progress = (ProgressBar) view.findViewById(R.id.item_treasure_result_ongoing_percent);
            total = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_all);
            remain = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_balance);
            checkNumber = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_checknumber);
            counts = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_accounts);
            // Sets the link's paint flags to UNDERLINE_TEXT_FLAG so the check-number text draws
            // underlined.
            checkNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    // 已经揭晓的摇奖商品
    private class ViewHolderAnnounced {

        private TextView name;
        private TextView number; // 期号
        private TextView total;
        private TextView phoneNumber;
        private TextView luckyNumber;
        private TextView time;
        private TextView counts; //购买数
        private TextView checkNumber; //查找号码

        public ViewHolderAnnounced(View view) {
            name = (TextView) view.findViewById(R.id.item_treasure_result_announced_name);
            number = (TextView) view.findViewById(R.id.item_treasure_result_announced_number_value);
            total = (TextView) view.findViewById(R.id.item_treasure_result_announced_all_value);
            phoneNumber = (TextView) view.findViewById(R.id.item_treasure_result_announced_winner_value);
            luckyNumber = (TextView) view.findViewById(R.id.item_treasure_result_announced_luckynumber_value);
            time = (TextView) view.findViewById(R.id.item_treasure_result_announced_time_value);
            counts = (TextView) view.findViewById(R.id.item_treasure_result_announced_participant_value);
            checkNumber = (TextView) view.findViewById(R.id.item_treasure_result_announced_checknumber);
            // Same underline setup as the ongoing holder, applied to the announced row's
            // check-number link.
            checkNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
