/*
 * Binds ongoing TreasureResult items into rows built from item_for_my_buy_result_ongoing, showing
 * the name, prefixed period number, a progress bar, total and remaining labels, and the
 * participant count. Rows are reused through a ViewHolder stored as the view's tag. The underlined
 * check-number link stores its position as a tag and, when tapped, opens
 * MyBuyOfOneCheckNumbersActivity with that item's name, participant value and myNumbers.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
 * "摇奖结果" 标签页下正在摇奖商品适配器
 */
public class TreasureResultOngoingAdapter extends BaseAdapter {

    private Context context;
    private List<TreasureResult> list;
    private int num;  //剩余人次
    private int sum;  //所需总人次

    //初始化适配器
    public TreasureResultOngoingAdapter(Context context, List<TreasureResult> list) {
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
        // Only a new row inflates the layout and builds a holder. Recycled rows read the existing
        // holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_for_my_buy_result_ongoing, null, false);

            vh = new ViewHolder(view);
            view.setTag(vh);
        }
        vh = (ViewHolder) view.getTag();

        //填充数据
        StringBuilder str = new StringBuilder();
        TreasureResult tr = list.get(i);
        vh.name.setText(tr.name);
        vh.number.setText("期号：" + tr.number);
        // total and remain must parse as integers, or parseInt throws NumberFormatException. For
        // example, total "80" and remain "20" give max 80, progress 60, and the labels 总需80人次 and
        // 剩余20人次.
        vh.progress.setMax(Integer.parseInt(tr.total));
        vh.progress.setProgress(Integer.parseInt(tr.total) - Integer.parseInt(tr.remain));
        // The builder is emptied before each label so no text carries over from the previous one.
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
        // The tag is reset on every bind, so a recycled row's link opens its current item rather
        // than the one it last showed.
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
                // No flags are set on the intent, so context must be able to start an activity
                // without FLAG_ACTIVITY_NEW_TASK, such as an Activity.
                context.startActivity(intent);
            }
        });

        return view;
    }


    /**
     * Holds the ongoing row's child views, looked up once when the row is inflated and reused on
     * every later bind.
     */
    private class ViewHolder {

        private TextView name;
        private TextView number;  // 期号
        private ProgressBar progress;
        private TextView total; //总需
        private TextView remain; //剩余
        private TextView checkNumber;
        private TextView counts;  //购买数

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_name);
            number = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_number);
            progress = (ProgressBar) view.findViewById(R.id.item_treasure_result_ongoing_percent);
            total = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_all);
            remain = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_balance);
            checkNumber = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_checknumber);
            counts = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_accounts);
            // The underline flag is added to the paint's existing flags.
            checkNumber.getPaint().setFlags(checkNumber.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

}
