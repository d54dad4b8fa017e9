/*
 * Binds a list of TreasureResultItem to rows of the ongoing-draw layout. Each row shows the name
 * and period number and a progress bar whose maximum is the parsed total and whose progress is the
 * total minus what is left. It also labels the total, remaining and bought counts. The underlined
 * check-number link carries its row position as a tag and gets a
 * TreasureResultOngoingItemClickListener built with this adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.yiyuanduobao.TreasureResultOngoingItemClickListener;

import java.util.List;

/**
 * Rows of the treasures still being drawn: startTime is the total, endTime what is left and
 * status the count bought.
 */
public class TreasureResultOngoingAdapter extends BaseAdapter {

    private Context context;
    private List<TreasureResultItem> items;

    public TreasureResultOngoingAdapter(Context context, List<TreasureResultItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * These static accessors let code outside the adapter, such as the link's click listener, read
     * the context and the item list.
     */
    public static Context getContext(TreasureResultOngoingAdapter adapter) {
        return adapter.context;
    }

    public static List<TreasureResultItem> getItems(TreasureResultOngoingAdapter adapter) {
        return adapter.items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated without a parent, so the layout root's own layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_for_my_buy_result_ongoing, null, false);
        }
        TreasureResultItem item = items.get(position);
        ((TextView) view.findViewById(R.id.item_treasure_result_ongoing_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.item_treasure_result_ongoing_number)).setText("期号：" + item.code);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.item_treasure_result_ongoing_percent);
        progressBar.setMax(CommonUtils.convertStringToNumber(item.startTime));
        // Worked example: a total of "100" and "30" left give a maximum of 100 and a progress of
        // 70.
        progressBar.setProgress(CommonUtils.convertStringToNumber(item.startTime) - CommonUtils.convertStringToNumber(item.endTime));
        ((TextView) view.findViewById(R.id.item_treasure_result_ongoing_all)).setText("总需" + item.startTime + "人次");
        ((TextView) view.findViewById(R.id.item_treasure_result_ongoing_balance)).setText("剩余" + item.endTime + "人次");
        ((TextView) view.findViewById(R.id.item_treasure_result_ongoing_accounts)).setText(item.status + "人次");
        TextView checkNumberText = (TextView) view.findViewById(R.id.item_treasure_result_ongoing_checknumber);
        // OR-ing the flag keeps the paint's other flags; on a recycled row the flag is already set
        // and stays set.
        checkNumberText.getPaint().setFlags(checkNumberText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The tag is set again on every bind, so a recycled row's link points at its current
        // position, not the one it first showed.
        checkNumberText.setTag(position);
        // A new listener is made on each bind; it reaches the row's item through this adapter and
        // the tag.
        checkNumberText.setOnClickListener(new TreasureResultOngoingItemClickListener(this));
        return view;
    }
}
