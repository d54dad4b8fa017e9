/*
 * Shows a list of balance records, each a TextHolder whose five values fill the state, id code,
 * balance, number and time fields of a row. Rows are recycled through a BalanceItemHolder kept in
 * the view tag. The state text is compared against two string resources to decide whether the
 * id-code row appears.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.util.List;

class BalanceListAdapter extends BaseAdapter{
    private final List<TextHolder> items;
    private final Context context;

    public BalanceListAdapter(Context context, List<TextHolder> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    private View bindView(View convertView, int position) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_for_my_balance_list, (ViewGroup)null, false);
            BalanceListAdapter.BalanceItemHolder newHolder = new BalanceListAdapter.BalanceItemHolder(convertView);
            convertView.setTag(newHolder);
        }

        BalanceListAdapter.BalanceItemHolder holder = (BalanceListAdapter.BalanceItemHolder)convertView.getTag();
        // 获取文本内容，并和对应文本进行比对显示
        holder.state.setText(items.get(position).getFirst());
        holder.balance.setText(items.get(position).getThird());
        holder.number.setText(items.get(position).getFourth());
        holder.time.setText(items.get(position).getFifth());
        // The first value is matched against localized resource text, so it must equal that string
        // exactly: a balance_add record hides the id row, and a balance_move record shows it and
        // fills it from the second value. Any other state leaves the id row's visibility as this
        // view last had it.
        if(items.get(position).getFirst().equals(context.getResources().getString(R.string.balance_add))) {
            holder.idLayout.setVisibility(View.GONE);
        }else if(items.get(position).getFirst().equals(context.getResources().getString(R.string.balance_move))) {
            holder.idLayout.setVisibility(View.VISIBLE);
            holder.idCode.setText(items.get(position).getSecond());
        }
        return convertView;
    }

    /**
     * Looks up the row's six views once, when a new row is inflated, so bindView can reuse them
     * for every later position.
     */
    class BalanceItemHolder {
        final TextView state;
        final TextView idCode;
        final TextView balance;
        final TextView number;
        final TextView time;
        final LinearLayout idLayout;
        public BalanceItemHolder(View view) {
            this.state = (TextView)view.findViewById(R.id.balance_state);
            this.idCode = (TextView)view.findViewById(R.id.balance_id_code);
            this.balance = (TextView)view.findViewById(R.id.balance_balance_number);
            this.number = (TextView)view.findViewById(R.id.balance_number);
            this.time = (TextView)view.findViewById(R.id.balance_time);
            this.idLayout = (LinearLayout)view.findViewById(R.id.balance_id_layout);
        }
    }
}
