/*
 * Binds BonusCard entries into rows whose explanation panel opens and closes like an accordion.
 * getView inflates or reuses a row, fills its texts, then sets panel and arrow visibility from the
 * state fields. setVisible takes a tapped row and its position. It closes the previously opened
 * row, toggles the tapped one and records the result in mLastPosition, mLastVisibility and
 * mArrowVisibility. getView reads those fields back, so only the last tapped position keeps its
 * state when rows are rebound and every other position is drawn collapsed.
 */
package com.galdador.harbor.adapter;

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
import com.galdador.harbor.job.model.BonusCard;

import java.util.List;

public class MyDiscountAdapter extends BaseAdapter {


    private final Context context;
    private final List<BonusCard> list;
    /**
     * Position last passed to setVisible; it starts at -1, so no row matches it before the first
     * tap.
     */
    private int mLastPosition;
    /**
     * Row view from the last setVisible call, kept so it can be collapsed when a different
     * position is tapped.
     */
    private View mLastView;
    /**
     * Panel visibility last set by setVisible for mLastPosition, replayed when that position is
     * rebound.
     */
    private int mLastVisibility;
    /**
     * Set together with mLastVisibility in setVisible, always to the opposite value.
     */
    private int mArrowVisibility;

    public MyDiscountAdapter(Context context, List<BonusCard> list) {

        this.context = context;
        this.list = list;
        mLastPosition = -1;

    }

    @Override
    public int getCount() {

        // A null list shows as an empty list.
        return (list != null ? list.size() : 0);
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getConvertView(convertView, position);
    }

    private View getConvertView(View convertView, final int position) {


        // The holder is built once per inflated row and kept in its tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_for_discount_list, null, false);
            MyDiscountViewHolder holder = new MyDiscountViewHolder(convertView);
            convertView.setTag(holder);
        }

        MyDiscountViewHolder holder = (MyDiscountViewHolder) convertView.getTag();

        BonusCard bonusCard = list.get(position);

        if (!TextUtils.isEmpty(bonusCard.type)) {
            if (Integer.valueOf(bonusCard.type) == 1) {
                holder.discountName.setText("游艇券");
            } else {
                holder.discountName.setText("游艇券");
            }
        } else {
            holder.discountName.setText("游艇券");

        }
        holder.discountPrice.setText(bonusCard.validDuration);

        holder.discountShop.setText(bonusCard.name);

        holder.discountTime.setText(bonusCard.validTimestamp);

        // serviceRegulation must be non-null; each two-character backslash-n sequence becomes a
        // real line break, so a stored "a\nb" shows on two lines.
        String explainText = bonusCard.serviceRegulation.replace("\\n","\n");

        holder.discountExplainText.setText(explainText);

        // A recycled view arriving for any other position is reset to collapsed with the arrow
        // shown, so an opened panel never appears on a different card.
        if (mLastPosition == position) {
            holder.discountExplain.setVisibility(mLastVisibility);
            holder.downArrow.setVisibility(mArrowVisibility);
        } else {
            holder.discountExplain.setVisibility(View.GONE);
            holder.downArrow.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * v must be a row returned by getView, since its holder is read from the tag. Example: tapping
     * position 2 first has nothing to close and opens row 2; tapping 5 then closes row 2 and opens
     * row 5; tapping 5 again closes it, and mLastPosition stays 5.
     */
    public void setVisible(View v, int position) {
        //点击的不是上一次的position时，收起上一次展开的view
        if (mLastView != null && mLastPosition != position) {
            MyDiscountViewHolder holder = (MyDiscountViewHolder) mLastView.getTag();
            // Only an open panel needs closing; a GONE one is left alone.
            switch (holder.discountExplain.getVisibility()) {
                case View.GONE:
                    break;
                case View.VISIBLE:
                    //当前的view设为不可见,View.GONE
                    holder.discountExplain.setVisibility(View.GONE);
                    holder.downArrow.setVisibility(View.VISIBLE);
                    mLastVisibility = View.GONE;
                    mArrowVisibility = View.VISIBLE;
                    break;
            }

        }
        // Recorded before the toggle, so the state fields set below describe this position.
        mLastPosition = position;
        mLastView = v;

        MyDiscountViewHolder holder = (MyDiscountViewHolder) v.getTag();

        switch (holder.discountExplain.getVisibility()) {
            case View.GONE:
                //当前的show设为可见
                holder.discountExplain.setVisibility(View.VISIBLE);
                holder.downArrow.setVisibility(View.GONE);
                mLastVisibility = View.VISIBLE;
                mArrowVisibility = View.GONE;
                break;
            case View.VISIBLE:
                //当前的show设为不可见
                holder.discountExplain.setVisibility(View.GONE);
                holder.downArrow.setVisibility(View.VISIBLE);
                mLastVisibility = View.GONE;
                mArrowVisibility = View.VISIBLE;
                break;
        }

    }


    class MyDiscountViewHolder {
        final TextView discountName;
        final TextView discountPrice;
        final TextView discountShop;
        final LinearLayout discountExplain;
        final TextView discountTime;
        final TextView discountExplainText;
        final ImageView downArrow;

        public MyDiscountViewHolder(View converView) {

            discountName = (TextView) converView.findViewById(R.id.discount_name);
            discountPrice = (TextView) converView.findViewById(R.id.discount_price);
            discountShop = (TextView) converView.findViewById(R.id.discount_shop);
            discountTime = (TextView) converView.findViewById(R.id.discount_time);
            discountExplain = (LinearLayout) converView.findViewById(R.id.discount_explain);
            discountExplainText = (TextView) converView.findViewById(R.id.discount_explain_text);
            downArrow = (ImageView) converView.findViewById(R.id.down_arrow);
        }
    }
}
