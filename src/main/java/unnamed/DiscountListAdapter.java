/*
 * Fills a list with discount coupons. Each row shows a fixed name, the price, shop and time, and
 * an explanation panel below that can be folded open. getView builds rows and caches a holder in
 * the view tag. toggleExpand is called from outside with a row view taken from getView, and it
 * flips that row's panel and arrow. The two share state: selectedPosition and selectedView name
 * the row last toggled, and detailVisibility and arrowVisibility record its panel and arrow state.
 * A rebind of that position restores what the tap set, while every other position is drawn folded.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.util.List;

/**
 * 游艇券列表
 */
public class DiscountListAdapter extends BaseAdapter {

    private final Context context;

    private final List<DiscountItem> discounts;
    /**
     * The row view last passed to toggleExpand; its tag must hold a DiscountViewHolder, which is
     * true only for views built by bindView.
     */
    private View selectedView;
    /**
     * Position of the row last toggled; the constructor's -1 matches no row, so every row starts
     * folded.
     */
    private int selectedPosition;
    /**
     * Visibility values last applied to the selected row's panel and arrow, replayed by bindView
     * whenever that position is bound again, including after its view has been recycled.
     */
    private int detailVisibility;
    private int arrowVisibility;

    public DiscountListAdapter(Context context, List<DiscountItem> discounts) {
        this.context = context;
        this.discounts = discounts;
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return discounts != null ? discounts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return discounts.get(position);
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

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_discount_list, null, false);
            convertView.setTag(new DiscountViewHolder(convertView));
        }
        DiscountViewHolder holder = (DiscountViewHolder) convertView.getTag();
        DiscountItem item = discounts.get(position);
        // Every branch writes the same label, so the name does not vary with type; a non-empty
        // type must still be an integer string, or Integer.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(item.type)) {
            int type = Integer.valueOf(item.type);
            switch (type) {
                case 1:
                    holder.nameView.setText("游艇券");
                    break;
                default:
                    holder.nameView.setText("游艇券");
            }
        } else {
            holder.nameView.setText("游艇券");
        }
        holder.priceView.setText(item.price);
        holder.shopView.setText(item.shop);
        holder.timeView.setText(item.time);
        String explain = item.explain;
        // Turns each literal backslash-n pair from the data into a real line break, so the text
        // "a\nb" as received shows on two lines.
        explain = explain.replace("\\n", "\n");
        holder.explainText.setText(explain);
        // Only the selected position takes the stored state; any other position is forced folded
        // with the arrow shown, which also clears state a recycled view carried from another row.
        if (selectedPosition == position) {
            holder.explainLayout.setVisibility(detailVisibility);
            holder.arrowView.setVisibility(arrowVisibility);
        } else {
            holder.explainLayout.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

    public void toggleExpand(View view, int position) {

        // collapse the previously expanded item when another one is selected
        if (selectedView != null && selectedPosition != position) {
            // Only a panel that is currently open gets folded, and the stored state is reset to
            // folded before the new row is handled.
            DiscountViewHolder lastHolder = (DiscountViewHolder) selectedView.getTag();
            switch (lastHolder.explainLayout.getVisibility()) {
                case View.VISIBLE:
                    lastHolder.explainLayout.setVisibility(View.GONE);
                    lastHolder.arrowView.setVisibility(View.VISIBLE);
                    detailVisibility = View.GONE;
                    arrowVisibility = View.VISIBLE;
                    break;
            }
        }

        // The new position and view replace the old ones before the flip, so the visibilities
        // stored below belong to this row. Example: with row 2 open, toggling row 5 folds row 2,
        // finds row 5 GONE and opens it, leaving detailVisibility VISIBLE for position 5; toggling
        // row 5 again folds it and stores GONE.
        this.selectedPosition = position;
        this.selectedView = view;
        DiscountViewHolder holder = (DiscountViewHolder) view.getTag();
        switch (holder.explainLayout.getVisibility()) {
            case View.GONE:
                holder.explainLayout.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.GONE);
                detailVisibility = View.VISIBLE;
                arrowVisibility = View.GONE;
                break;
            case View.VISIBLE:
                holder.explainLayout.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.VISIBLE);
                detailVisibility = View.GONE;
                arrowVisibility = View.VISIBLE;
                break;
        }

    }

    /**
     * Caches the row's child views so each bind skips findViewById; built once per inflated row
     * and kept in its tag.
     */
    class DiscountViewHolder {

        final TextView nameView;
        final TextView priceView;
        final TextView shopView;
        final TextView timeView;
        final LinearLayout explainLayout;
        final TextView explainText;
        final ImageView arrowView;

        public DiscountViewHolder(View convertView) {

            nameView = (TextView) convertView.findViewById(R.id.discount_name);
            priceView = (TextView) convertView.findViewById(R.id.discount_price);
            shopView = (TextView) convertView.findViewById(R.id.discount_shop);
            timeView = (TextView) convertView.findViewById(R.id.discount_time);
            explainLayout = (LinearLayout) convertView.findViewById(R.id.discount_explain);
            explainText = (TextView) convertView.findViewById(R.id.discount_explain_text);

            arrowView = (ImageView) convertView.findViewById(R.id.down_arrow);

        }
    }
}
