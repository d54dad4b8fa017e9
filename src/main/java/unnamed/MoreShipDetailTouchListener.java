/*
 * Touch listener for the ship detail tabs. actionType picks which tab's click is tracked: 0 for
 * picture and text, 1 for parameters, 2 for more content. Every release also tells the detail host
 * that a tab was clicked.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.galdador.harbor.fragment.MoreShipDetailFragment;

public class MoreShipDetailTouchListener implements View.OnTouchListener {

    final MoreShipDetailFragment fragment;

    final int actionType;

    public MoreShipDetailTouchListener(MoreShipDetailFragment fragment, int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Only the release is tracked, once per tap; down and move, and values outside 0 to 2,
        // track nothing.
        switch (event.getAction() == MotionEvent.ACTION_UP ? actionType : -1) {
            case 0:
                ClickEventTracker.trackBoatDetailPicAndWords(fragment.getActivity());
                break;
            case 1:
                ClickEventTracker.trackBoatDetailParameter(fragment.getActivity());
                break;
            case 2:
                ClickEventTracker.trackBoatDetailMoreContent(fragment.getActivity());
                break;
        }
        // The host is notified on each release, even when actionType matched no tracking case.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MoreShipDetailFragment.getDetailHost(fragment).onTabClicked();
        }
        // Returning false lets the tab view still handle the touch itself.
        return false;
    }
}
