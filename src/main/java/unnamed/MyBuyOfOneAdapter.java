/*
 * Backs a ListView of purchase rows. Each row shows a name, an image, total and remaining counts,
 * a progress bar and an add button whose taps go to OnAddButtonClickListener. getView hands off to
 * bindView, which reuses recycled rows through a MyBuyViewHolder kept as the row's tag.
 * replaceItems and appendItems edit the constructor's list in place and do not call
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;

import java.util.List;

public class MyBuyOfOneAdapter extends BaseAdapter {

    private Context context;

    /**
     * getCount accepts a null list, but getItem, bindView and the two edit methods use it
     * directly, so it must be non-null and, for editing, mutable.
     */
    private List<TreasureBuyItem> items;

    private OnAddButtonClickListener listener;

    public MyBuyOfOneAdapter(Context context, List<TreasureBuyItem> items, OnAddButtonClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    /**
     * Clears and refills the backing list, then returns it. If the argument is that same list,
     * clear empties it before addAll runs, so the result is empty.
     */
    public List<TreasureBuyItem> replaceItems(List<TreasureBuyItem> items) {
        this.items.clear();
        this.items.addAll(items);
        return this.items;
    }

    public List<TreasureBuyItem> appendItems(List<TreasureBuyItem> items) {
        this.items.addAll(items);
        return this.items;
    }

    public List<TreasureBuyItem> getItems() {
        return items;
    }

    /**
     * A new row is inflated with no parent and gets a new holder as its tag. A recycled row
     * returns its stored holder. Every view is rewritten on each call, so a reused row keeps
     * nothing from its earlier item.
     */
    private View bindView(View convertView, int position) {
        MyBuyViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_my_buy_list, null);
            holder = new MyBuyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyBuyViewHolder) convertView.getTag();
        }
        // 总需人次
        int total = 0;
        // 剩余人次
        int remaining = 0;
        TreasureBuyItem item = items.get(position);
        remaining = Integer.parseInt(item.treasureNum);
        total = Integer.parseInt(item.treasureSum);
        // Progress is the count already taken, and both strings must parse as integers. With
        // treasureSum "100" and treasureNum "30", the bar gets max 100 and progress 70.
        int progress = Integer.parseInt(item.treasureSum) - Integer.parseInt(item.treasureNum);
        holder.nameText.setText(item.treasureName);
        holder.totalText.setText("总需" + total + "人次");
        holder.remainingText.setText("剩余" + remaining + "人次");
        holder.progressBar.setMax(total);
        holder.progressBar.setProgress(progress);
        // Without an image URL the bundled icon is loaded instead, so a recycled row never keeps
        // the previous item's picture.
        if (! TextUtils.isEmpty(item.treasureImageUrl)) {
            Picasso.with(context).load(item.treasureImageUrl).fit().centerInside().placeholder(R.drawable.icon).into(holder.image);
        } else {
            Picasso.with(context).load(R.drawable.icon).fit().centerInside().placeholder(R.drawable.icon).into(holder.image);
        }
        holder.addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setOnAddButtonClickListener(v);
                }
            }
        });
        // The callback receives only the clicked view, so the item's treasureId is stored as the
        // button's tag for the listener to read back.
        holder.addButton.setTag(item.treasureId);
        return convertView;
    }

    static class MyBuyViewHolder {

        private ImageView image;

        private TextView nameText;

        private ProgressBar progressBar;

        private TextView totalText;

        private TextView remainingText;

        private ImageView addButton;

        public MyBuyViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.treasure_image);
            nameText = (TextView) view.findViewById(R.id.treasure_name);
            progressBar = (ProgressBar) view.findViewById(R.id.treasure_progress);
            totalText = (TextView) view.findViewById(R.id.treasure_sum);
            remainingText = (TextView) view.findViewById(R.id.treasure_number);
            addButton = (ImageView) view.findViewById(R.id.treasure_add);
        }
    }

    public interface OnAddButtonClickListener {

        void setOnAddButtonClickListener(View v);
    }
}
