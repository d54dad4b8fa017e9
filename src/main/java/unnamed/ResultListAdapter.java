/*
 * Binds result items to RecyclerView rows, each showing a goods count and two number lines, and
 * passes taps to a ResultItemListener. onCreateViewHolder inflates a row and onBindViewHolder
 * fills it, storing the bound item in the holder so both click handlers report whatever item the
 * holder currently shows.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.yiyuanduobao.ResultListFragment;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ResultItemGroup.ResultItem} and makes a call to the
 * specified {@link ResultListFragment.ResultItemListener}.
 */
public class ResultListAdapter extends RecyclerView.Adapter<ResultListAdapter.ResultViewHolder> {

    private final Context context;

    /**
     * getItemCount and onBindViewHolder use this list directly, so it must not be null. The
     * adapter keeps the caller's reference, not a copy.
     */
    private final List<ResultItemGroup.ResultItem> items;

    private final ResultListFragment.ResultItemListener listener;

    public ResultListAdapter(Context context, List<ResultItemGroup.ResultItem> items, ResultListFragment.ResultItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row layout params from the
        // RecyclerView and leaves attaching to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.fragment_yiyuanduobao_result_list_item, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ResultViewHolder holder, int position) {
        holder.item = items.get(position);
        holder.goodsCountText.setText(String.format(context.getResources().getString(R.string.goods_count_text_format), items.get(position).goodsCount));
        // Both number lines are formatted from the clock at bind time, so their text changes each
        // time the row is rebound.
        holder.idNumber1Text.setText(String.format(context.getResources().getString(R.string.id_number1_text_format), System.currentTimeMillis()));
        holder.idNumber2Text.setText(String.format(context.getResources().getString(R.string.id_number2_text_format), System.currentTimeMillis()));
        // The handler reads holder.item when clicked instead of keeping the position, so a
        // recycled holder reports the item it was last bound to.
        holder.moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    listener.onItemSelected(holder.item);
                }
            }
        });
        // A tap anywhere on the row reports the same item as the more button.
        holder.rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    listener.onItemSelected(holder.item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public final TextView goodsCountText;

        public final TextView idNumber1Text;

        public final TextView idNumber2Text;

        public final TextView moreButton;

        /**
         * Set on every bind, and null until the holder is first bound.
         */
        public ResultItemGroup.ResultItem item;

        public ResultViewHolder(View view) {
            super(view);
            rootView = view;
            goodsCountText = (TextView) view.findViewById(R.id.goods_count);
            idNumber1Text = (TextView) view.findViewById(R.id.id_number1);
            idNumber2Text = (TextView) view.findViewById(R.id.id_number2);
            moreButton = (TextView) view.findViewById(R.id.id_number_more);
        }

        @Override
        public String toString() {
            // Appends the first number line's current text to the default description.
            return super.toString() + " '" + idNumber1Text.getText() + "'";
        }
    }
}
