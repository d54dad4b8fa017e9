/*
 * Holds a CustomViewPagerFragment for page-change events, but onPageSelected is empty, so
 * selecting a page does nothing here.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.galdador.harbor.ui.CustomViewPagerFragment;

public class FragmentPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CustomViewPagerFragment fragment;

    public FragmentPageChangeListener(CustomViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int i) {
    }
}
