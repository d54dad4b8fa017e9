/*
 * Backs a ListView of result entries and picks one of two row layouts per item. An item with an
 * empty remark is shown as ongoing, with a progress bar and remaining count; any other item is
 * shown as announced, with winner, lucky number and time. Each row's check-number text is tagged
 * with its position and gets a click listener built from this adapter. The static getters give
 * code that holds the adapter access to its context and list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.yiyuanduobao.TreasureResultAllCheckClickListener;
import com.galdador.harbor.yiyuanduobao.TreasureResultAllItemClickListener;

import java.util.List;

public class TreasureResultAllAdapter extends BaseAdapter {

    private int tempIndex;

    private int tempCount;

    /** 上下文 */
    private Context context;

    /** 列表数据集 */
    private List<TreasureResultItem> items;

    /**
     * Static so that code holding only an adapter reference can reach the private context.
     */
    public static Context getContext(TreasureResultAllAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public static List<TreasureResultItem> getItems(TreasureResultAllAdapter adapter) {
        return adapter.items;
    }

    public TreasureResultAllAdapter(Context context, List<TreasureResultItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused here. Each call inflates a new row from the layout that
        // matches the item's state, so a view of the other layout is never handed back.
        View view = null;
        TreasureResultItem item = items.get(position);

        // A null or empty remark selects the ongoing layout. A non-empty remark selects the
        // announced layout, where it is shown as the winner.
        if (TextUtils.isEmpty(item.remark)) {// 如果为进行中

            OngoingViewHolder holder = null;
            view = LayoutInflater.from(context).inflate(R.layout.item_for_my_buy_result_ongoing, null);
            holder = new OngoingViewHolder(view);
            StringBuilder sb = new StringBuilder();

            holder.nameText.setText(item.name);
            holder.numberText.setText("期号：" + item.code);
            // 进度
            holder.progressBar.setMax(Integer.parseInt(item.startTime));
            // In this layout startTime holds the total and endTime the remaining count, both
            // parsed with parseInt, which throws on null or non-numeric text. With "100" and "40",
            // the bar gets max 100 and progress 60.
            holder.progressBar.setProgress(Integer.parseInt(item.startTime) - Integer.parseInt(item.endTime));
            // 总需人次
            sb.delete(0, sb.length());
            // One builder is cleared and reused for each label. setText keeps the builder's text
            // at the time of the call, so clearing it later leaves earlier labels unchanged.
            sb.append("总需");
            sb.append(item.startTime);
            sb.append("人次");
            holder.totalText.setText(sb);
            // 剩余人次
            sb.delete(0, sb.length());
            sb.append("剩余");
            sb.append(item.endTime);
            sb.append("人次");
            holder.balanceText.setText(sb);
            // 参与人次 
            sb.delete(0, sb.length());
            sb.append(item.status).append("人次");
            holder.accountsText.setText(sb);
            // 查看号码
            holder.checkNumberText.setTag(Integer.valueOf(position));
            // The tag set just above carries the row position. The listener is built with this
            // adapter, so it can reach the item through getItems.
            holder.checkNumberText.setOnClickListener(new TreasureResultAllItemClickListener(this));
        } else { // 如果为已公示
            AnnouncedViewHolder holder = null;
            view = LayoutInflater.from(context).inflate(R.layout.item_for_my_buy_result_announced, null);
            holder = new AnnouncedViewHolder(view);
            StringBuilder sb = new StringBuilder();
            // Announced rows read the item's fields differently: startTime is the total, remark
            // the winner, createTime the lucky number, updateTime the time and status the
            // participation count. None of them is parsed.
            holder.nameText.setText(item.name);
            holder.numberText.setText(item.code);
            // 总需人次
            sb.delete(0, sb.length());
            sb.append(item.startTime);
            sb.append("人次");
            holder.totalText.setText(sb);
            // 中奖人次
            holder.winnerText.setText(item.remark);
            // 幸运号码
            holder.luckyNumberText.setText(item.createTime);
            // 揭晓时间
            holder.timeText.setText(item.updateTime);
            // 参与次数
            holder.participantText.setText(item.status);
            // The label ends up as status followed by the count suffix.
            sb.delete(0, sb.length());
            sb.append(item.status).append("人次");
            holder.participantText.setText(sb);
            // 查看号码
            holder.checkNumberText.setTag(Integer.valueOf(position));
            // Announced rows get a different listener class from ongoing rows, again with the
            // position in the tag.
            holder.checkNumberText.setOnClickListener(new TreasureResultAllCheckClickListener(this));
        }
        return view;
    }

    class OngoingViewHolder {

        /** item_treasure_result_ongoing_name */
        private TextView nameText;

        /** item_treasure_result_ongoing_number */
        private TextView numberText;

        /** item_treasure_result_ongoing_percent */
        private ProgressBar progressBar;

        /** item_treasure_result_ongoing_all */
        private TextView totalText;

        /** item_treasure_result_ongoing_balance */
        private TextView balanceText;

        /** item_treasure_result_ongoing_checknumber */
        private TextView checkNumberText;

        /** item_treasure_result_ongoing_accounts */
        private TextView accountsText;

        /**
         * Looks up each child once per inflated row. It ORs the underline into the paint's
         * existing flags, so the other flags are kept.
         */
        public OngoingViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_name);
            numberText = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_number);
            progressBar = (ProgressBar) view.findViewById(R.id.item_treasure_result_ongoing_percent);
            totalText = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_all);
            balanceText = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_balance);
            checkNumberText = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_checknumber);
            accountsText = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_accounts);
            // 下划线
            checkNumberText.getPaint().setFlags(checkNumberText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    class AnnouncedViewHolder {

        /** item_treasure_result_announced_name */
        private TextView nameText;

        /** item_treasure_result_announced_number_value */
        private TextView numberText;

        /** item_treasure_result_announced_all_value */
        private TextView totalText;

        /** item_treasure_result_announced_winner_value */
        private TextView winnerText;

        /** item_treasure_result_announced_luckynumber_value */
        private TextView luckyNumberText;

        /** item_treasure_result_announced_time_value */
        private TextView timeText;

        /** item_treasure_result_announced_participant_value */
        private TextView participantText;

        /** item_treasure_result_announced_checknumber */
        private TextView checkNumberText;

        public AnnouncedViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.item_treasure_result_announced_name);
            numberText = (TextView) view.findViewById(R.id.item_treasure_result_announced_number_value);
            totalText = (TextView) view.findViewById(R.id.item_treasure_result_announced_all_value);
            winnerText = (TextView) view.findViewById(R.id.item_treasure_result_announced_winner_value);
            luckyNumberText = (TextView) view.findViewById(R.id.item_treasure_result_announced_luckynumber_value);
            timeText = (TextView) view.findViewById(R.id.item_treasure_result_announced_time_value);
            participantText = (TextView) view.findViewById(R.id.item_treasure_result_announced_participant_value);
            checkNumberText = (TextView) view.findViewById(R.id.item_treasure_result_announced_checknumber);

            // 下划线
            checkNumberText.getPaint().setFlags(checkNumberText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
