/*
 * Pages through a fixed list of views in a ViewPager. With two or more views it loops them,
 * reporting Integer.MAX_VALUE pages and mapping each position back to a view with a modulo. Each
 * page's ship_detail_image gets a PageClickListener built with this adapter, and that listener can
 * reach the OnPageClickListener through the static getListener. Pages are added to the container
 * on demand and never removed.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdador.harbor.R;
import com.galdador.harbor.adapter.PageClickListener;

import java.util.List;

public class ShipPagerAdapter extends PagerAdapter {
        private List<View> views;
        private OnPageClickListener listener;

        public static OnPageClickListener getListener(ShipPagerAdapter adapter) {
            return adapter.listener;
        }

        public ShipPagerAdapter(List<View> views, OnPageClickListener listener)
        {
            this.views = views;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // With one view, or none, the real count is used, so a single page does not loop.
            return views.size() > 1 ? Integer.MAX_VALUE : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Removes nothing, so every view stays attached to the container once it has been added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // For example, with 3 views position 7 maps to index 7 % 3 = 1.
            View v = views.get(position % views.size());
            ImageView image = (ImageView) v.findViewById(R.id.ship_detail_image);
            image.setOnClickListener(new PageClickListener(this));
            // addView throws when the view already has a parent, which happens when a looped view
            // is instantiated again. The exception is swallowed and the same view is returned.
            try {
                container.addView(v, 0);//添加view
            } catch (Exception ex) {

            }
            return v;
        }

        public interface OnPageClickListener {
            void onPageClick();
        }
    }
