/*
 * Package-private list adapter for balance records, with each row showing a state, a balance, an
 * amount and a time, plus an id-code line for one kind of state. The list is final and held by
 * reference. getConvertView reuses rows through a holder kept in the view tag and decides whether
 * the id line shows by comparing the state text with two string resources.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.model.Balance;

import java.util.List;

class MyBalanceAdapter extends BaseAdapter {
    private final List<Balance> list;
    private final Context context;

    public MyBalanceAdapter(Context context, List<Balance> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested from it.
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

    private View getConvertView(View view, int i) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_for_my_balance_list, null, false);
            //初始化控件
            MyBalanceViewHolder holder = new MyBalanceViewHolder(view);
            view.setTag(holder);
        }
        MyBalanceViewHolder holder = (MyBalanceViewHolder) view.getTag();
        holder.balanceState.setText(list.get(i).getBalanceState());
        holder.balanceBalanceNumber.setText(list.get(i).getBalanceBalanceNumber());
        holder.balanceNumber.setText(list.get(i).getBalanceNumber());
        holder.balanceTime.setText(list.get(i).getBalanceTime());
        // State text equal to the add string hides the id line. Text equal to the move string
        // shows the line and fills in the id code. Any other state leaves the line's visibility as
        // it was. getBalanceState must not return null, since equals is called on it.
        if (list.get(i).getBalanceState().equals(context.getResources().getString(R.string.balance_add))) {
            holder.balanceIdLayout.setVisibility(View.GONE);
        } else if (list.get(i).getBalanceState().equals(context.getResources().getString(R.string.balance_move))) {
            holder.balanceIdLayout.setVisibility(View.VISIBLE);
            holder.balanceIdCode.setText(list.get(i).getBalanceIdCode());
        }
        return view;
    }

    /**
     * Its final fields are set once, in the constructor, when the row is inflated.
     */
    class MyBalanceViewHolder {
        final TextView balanceState;
        final TextView balanceIdCode;
        final TextView balanceBalanceNumber;
        final TextView balanceNumber;
        final TextView balanceTime;
        final LinearLayout balanceIdLayout;

        public MyBalanceViewHolder(View view) {
            balanceState = (TextView) view.findViewById(R.id.balance_state);
            balanceIdCode = (TextView) view.findViewById(R.id.balance_id_code);
            balanceBalanceNumber = (TextView) view.findViewById(R.id.balance_balance_number);
            balanceNumber = (TextView) view.findViewById(R.id.balance_number);
            balanceTime = (TextView) view.findViewById(R.id.balance_time);
            balanceIdLayout = (LinearLayout) view.findViewById(R.id.balance_id_layout);
        }
    }
}
