/*
 * Feeds a RecyclerView whose first position is always a header and whose last is always a footer,
 * with the ships between them at their position minus one. Data arrives whole through setData or
 * is appended through addData. The load-more and footer calls only change footer state and rebind
 * that last position. The header, reserved areas and banner report back through the Handler given
 * at construction, and ship taps go to the ItemClickListener. BannerPager, BannerIndicator and
 * ReservedArea are nested views and helpers that the header's holder builds.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.model.ShipObj;
import com.galdador.harbor.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductDetail;
import unnamed.QuickEntryAdapter;

/**
 * The home list: a header (banner, quick entries, reserved areas), the recommended ships, and a
 * footer that shows loading, a network error or the feedback entry. The header's holder goes to
 * the handler as message 1001 when it is first bound; a tap on the feedback footer sends 1003.
 * A ProductDetail row shows brand as the name, model as the harbour, price as the stars, category
 * as the picture and stock as the description (c103 d3, d4, d5, d2, d6).
 */
public class RecommandShipRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Message codes for the handler: 1001 carries the header holder in msg.obj, and 1003 carries
     * nothing.
     */
    private static final int MSG_HEADER_BOUND = 1001;
    private static final int MSG_OPEN_FEEDBACK = 1003;
    /**
     * View types from getItemViewType: 0 for position 0, 2 for the last position, and 1 for every
     * position between.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * What the footer shows. Only showFooter changes this state, so setData and addData leave it
     * as it was.
     */
    private static final int FOOTER_LOAD_MORE = 0;
    private static final int FOOTER_NETWORK_ERROR = 1;
    private static final int FOOTER_FEEDBACK = 2;
    /**
     * Indexed by star count minus one, so a count of 1 to 5 picks one image and anything else
     * hides the star view.
     */
    private static final int[] STAR_IMAGES = {R.mipmap.ic_star_one, R.mipmap.ic_star_two,
            R.mipmap.ic_star_three, R.mipmap.ic_star_four, R.mipmap.ic_star_five};

    private final Context context;
    private final Handler handler;
    /**
     * Only the ship rows are stored here; the header and footer are added in getItemCount.
     */
    private final ArrayList<ProductDetail> ships = new ArrayList<ProductDetail>();
    private ItemClickListener itemClickListener;
    private int footerState = FOOTER_LOAD_MORE;
    /**
     * Controls the footer's progress bar and, in the load-more state, its text. It is independent
     * of footerState, so the bar can show under any footer state.
     */
    private boolean loadingMore;

    public interface ItemClickListener {
        void onItemClick(View view, Object item);
    }

    public RecommandShipRecyclerViewAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The ship id of the last row, or null while the list is empty.
     */
    public String getLastShipId() {
        // Reads the name field of the last stored row. The header and footer do not count, so an
        // empty list gives null even though two positions remain.
        return ships.isEmpty() ? null : ships.get(ships.size() - 1).name;
    }

    public void setData(ArrayList<ProductDetail> data) {
        ships.clear();
        // Copies the elements into the adapter's own list, so later adds or removes on the
        // caller's list don't show until the next set or add call.
        ships.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(ArrayList<ProductDetail> data) {
        ships.addAll(data);
        notifyDataSetChanged();
    }

    public void startLoadMore() {
        // The flag is set before the rebind, so the progress bar is already visible when the
        // footer is drawn.
        loadingMore = true;
        showFooter(FOOTER_LOAD_MORE);
    }

    public void finishLoadMore() {
        loadingMore = false;
        // Rebinds only the footer; with 3 ships the count is 5 and position 4 is refreshed.
        notifyItemChanged(getItemCount() - 1);
    }

    public void showLoadMoreFooter() {
        showFooter(FOOTER_LOAD_MORE);
    }

    public void showNetworkErrorFooter() {
        showFooter(FOOTER_NETWORK_ERROR);
    }

    public void showFeedbackFooter() {
        showFooter(FOOTER_FEEDBACK);
    }

    private void showFooter(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // Two extra positions for header and footer, so an empty list still has 2 items: the
        // header at 0 and the footer at 1.
        return ships.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 3 ships, positions 1 to 3 are items and 4 is the footer.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            // The header holder receives the handler so its banner adapter and reserved area can
            // post to it.
            return new HeaderHolder(inflater.inflate(R.layout.recommend_ship_header, parent, false), handler);
        } else if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.recommend_ship_footer, parent, false));
        }
        return new ShipHolder(inflater.inflate(R.layout.recommend_ship_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            // Sent once per holder instance, not on every rebind; a newly created header holder
            // announces itself again.
            if (!header.announced) {
                header.announced = true;
                handler.obtainMessage(MSG_HEADER_BOUND, header).sendToTarget();
            }
        } else if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
        } else {
            // Position minus one skips the header row, so position 1 shows the first ship.
            bindShip((ShipHolder) holder, ships.get(position - 1));
        }
    }

    private void bindShip(ShipHolder holder, final ProductDetail ship) {
        CommonUtils.loadImage(context, ship.category, holder.picture);
        holder.name.setText(ship.brand);
        holder.harbour.setText(ship.model);
        holder.description.setText(ship.stock);
        // A value of 3 selects index 2, the third star image. A value of 0, a negative value or
        // one above 5 makes the star view GONE.
        int stars = CommonUtils.convertStringToNumber(ship.price);
        if (stars >= 1 && stars <= STAR_IMAGES.length) {
            holder.stars.setImageResource(STAR_IMAGES[stars - 1]);
            holder.stars.setVisibility(View.VISIBLE);
        } else {
            holder.stars.setVisibility(View.GONE);
        }
        // Set on every bind because holders are recycled, so the captured ship is always the one
        // just bound. The listener field is read at tap time, so a listener set after binding
        // still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, ship);
                }
            }
        });
    }

    private void bindFooter(FooterHolder holder) {
        holder.progress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
        // Cleared first so a recycled footer does not keep the feedback tap from an earlier state;
        // only the feedback case sets it again.
        holder.itemView.setOnClickListener(null);
        switch (footerState) {
            case FOOTER_NETWORK_ERROR:
                holder.text.setText(R.string.network_wrong);
                break;
            case FOOTER_FEEDBACK:
                holder.text.setText(R.string.home_feedback_footer);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(MSG_OPEN_FEEDBACK);
                    }
                });
                break;
            default:
                // Load-more state: one text while loading and another while idle.
                holder.text.setText(loadingMore ? R.string.my_buy_list_foot_load : R.string.home_load_more);
        }
    }

    /**
     * The list header: banner pager with its indicator, the quick-entry grid, and the reserved
     * areas under their title and divider.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Public, so code that gets the holder through message 1001 can fill it. bannerAdapter is
         * created but not attached to bannerPager in this constructor, and menuAdapter stays null
         * until assigned.
         */
        public BannerPager bannerPager;
        public ImagePagerAdapter bannerAdapter;
        public BannerIndicator bannerIndicator;
        public View headerView;
        public View dividerView;
        public ReservedArea itemsView;
        public GridView menuGrid;
        public QuickEntryAdapter menuAdapter;
        /**
         * Limits message 1001 to this holder's first bind.
         */
        boolean announced;

        HeaderHolder(View view, Handler handler) {
            super(view);
            bannerPager = (BannerPager) view.findViewById(R.id.banner_pager);
            bannerAdapter = new ImagePagerAdapter(view.getContext(), handler);
            bannerIndicator = (BannerIndicator) view.findViewById(R.id.banner_indicator);
            headerView = view.findViewById(R.id.reserved_area_header);
            dividerView = view.findViewById(R.id.reserved_area_divider);
            // The reserved grid gets its adapter right away; its items arrive later through
            // ReservedArea.bind.
            itemsView = new ReservedArea((GridView) view.findViewById(R.id.reserved_area_grid), handler);
            menuGrid = (GridView) view.findViewById(R.id.home_menu_grid);
        }
    }

    static class ShipHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final TextView harbour;
        final ImageView stars;
        final TextView description;

        ShipHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.recommend_ship_picture);
            name = (TextView) view.findViewById(R.id.recommend_ship_name);
            harbour = (TextView) view.findViewById(R.id.recommend_ship_harbour);
            stars = (ImageView) view.findViewById(R.id.recommend_ship_stars);
            description = (TextView) view.findViewById(R.id.recommend_ship_description);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        final ProgressBar progress;
        final TextView text;

        FooterHolder(View view) {
            super(view);
            progress = (ProgressBar) view.findViewById(R.id.recommend_footer_progress);
            text = (TextView) view.findViewById(R.id.recommend_footer_text);
        }
    }

    /**
     * The reserved-area grid; its taps go to the handler like the banner's.
     */
    public static class ReservedArea {
        private final ReservedAdvertisementAdapter adapter;

        /**
         * Attaches the adapter to the grid once, so bind only has to replace the adapter's data.
         */
        ReservedArea(GridView grid, Handler handler) {
            adapter = new ReservedAdvertisementAdapter(grid.getContext(), handler);
            grid.setAdapter(adapter);
        }

        public void bind(List<ShipObj> areas) {
            adapter.setData(areas);
        }
    }

    /**
     * A ViewPager that turns to its next page every few seconds while auto-scroll is on.
     */
    public static class BannerPager extends ViewPager {
        /**
         * Delay in milliseconds between page turns, 3000 by default. A new value applies from the
         * next repost, not to a turn already waiting.
         */
        private long autoScrollTime = 3000;
        private boolean autoScrolling;
        /**
         * Reposts itself after each run, so one start keeps pages turning until stopAutoScroll
         * removes it. With 4 pages the index wraps from 3 to 0. With no adapter or no pages it
         * skips the turn but keeps rescheduling.
         */
        private final Runnable nextPage = new Runnable() {
            @Override
            public void run() {
                if (getAdapter() != null && getAdapter().getCount() > 0) {
                    setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
                }
                postDelayed(this, autoScrollTime);
            }
        };

        public BannerPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setAutoScrollTime(long millis) {
            autoScrollTime = millis;
        }

        public void startAutoScroll() {
            // The flag stops a second start from posting a second runnable, which would turn pages
            // twice as often.
            if (!autoScrolling) {
                autoScrolling = true;
                postDelayed(nextPage, autoScrollTime);
            }
        }

        public void stopAutoScroll() {
            autoScrolling = false;
            // Removing the pending turn ends the loop, because nextPage only reposts itself when
            // it runs.
            removeCallbacks(nextPage);
        }
    }

    /**
     * One dot per banner page; the current page's dot is highlighted.
     */
    public static class BannerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
        public BannerIndicator(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The pager must already have an adapter, since its page count sets the number of dots.
         */
        public void setViewPager(ViewPager pager) {
            pager.addOnPageChangeListener(this);
            // Rebuilding from scratch keeps the dot count equal to the page count when this is
            // called again after the adapter changes.
            removeAllViews();
            int size = getResources().getDimensionPixelSize(R.dimen.banner_dot_size);
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                View dot = new View(getContext());
                dot.setBackgroundResource(R.drawable.banner_dot);
                LayoutParams params = new LayoutParams(size, size);
                // Half a dot size on each side leaves one full dot width between neighbouring
                // dots.
                params.setMargins(size / 2, 0, size / 2, 0);
                addView(dot, params);
            }
            // Marks the pager's current page at once instead of waiting for the first page change.
            onPageSelected(pager.getCurrentItem());
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                // Exactly one dot is selected when the position is in range; an out-of-range
                // position leaves none selected.
                getChildAt(i).setSelected(i == position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
