/*
 * Backs a ListView of announced results with a single row layout, reusing recycled rows through an
 * AnnouncedViewHolder kept as the view's tag. Every bind rewrites all labels from the item. It
 * also tags the check-number text with the row position for a click listener built from this
 * adapter, whose context and list the static getters expose.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.yiyuanduobao.TreasureResultAnnouncedItemClickListener;

import java.util.List;

public class TreasureResultAnnouncedAdapter extends BaseAdapter {

    private int tempIndex;

    private int tempCount;

    /** 上下文 */
    private Context context;

    /** 列表数据集 */
    private List<TreasureResultItem> items;

    public static Context getContext(TreasureResultAnnouncedAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public static List<TreasureResultItem> getItems(TreasureResultAnnouncedAdapter adapter) {
        return adapter.items;
    }

    public TreasureResultAnnouncedAdapter(Context context, List<TreasureResultItem> items) {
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
        AnnouncedViewHolder holder = null;
        // A new row gets its holder as its tag, and a recycled row returns the holder made when it
        // was inflated, so views are looked up once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_my_buy_result_announced, null);
            holder = new AnnouncedViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (AnnouncedViewHolder) convertView.getTag();
        }
        // One builder serves both labels that carry the count suffix. It is cleared before each
        // one, and setText keeps the text it held at that moment.
        StringBuilder sb = new StringBuilder();

        TreasureResultItem item = items.get(position);

        holder.nameText.setText(item.name);
        // 期号
        holder.numberText.setText(item.code);
        // 总需人次
        sb.delete(0, sb.length());
        // startTime is shown as the total, remark as the winner, createTime as the lucky number,
        // updateTime as the time and status as the participation count. None of them is parsed.
        sb.append(item.startTime);
        sb.append("人次");
        holder.totalText.setText(sb);
        // 中奖人次 
        holder.winnerText.setText(item.remark);
        // 幸运号码 
        holder.luckyNumberText.setText(item.createTime);
        // 公示时间
        holder.timeText.setText(item.updateTime);
        // 参与次数 
        sb.delete(0, sb.length());
        sb.append(item.status).append("人次");
        holder.participantText.setText(sb);
        // 查看号码
        holder.checkNumberText.setTag(Integer.valueOf(position));
        // The tag is reset on every bind, so a recycled row's check-number view reports its
        // current position. A new listener also replaces the one from the row's earlier item.
        holder.checkNumberText.setOnClickListener(new TreasureResultAnnouncedItemClickListener(this));
        return convertView;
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

        /**
         * Runs once per inflated row. The underline is ORed into the existing paint flags, so it
         * stays in place when the row is recycled.
         */
        public AnnouncedViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.item_treasure_result_announced_name);
            numberText = (TextView) view.findViewById(R.id.item_treasure_result_announced_number_value);
            totalText = (TextView) view.findViewById(R.id.item_treasure_result_announced_all_value);
            winnerText = (TextView) view.findViewById(R.id.item_treasure_result_announced_winner_value);
            luckyNumberText = (TextView) view.findViewById(R.id.item_treasure_result_announced_luckynumber_value);
            timeText = (TextView) view.findViewById(R.id.item_treasure_result_announced_time_value);
            participantText = (TextView) view.findViewById(R.id.item_treasure_result_announced_participant_value);
            checkNumberText = (TextView) view.findViewById(R.id.item_treasure_result_announced_checknumber);

            // 下面加横划线
            checkNumberText.getPaint().setFlags(checkNumberText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
