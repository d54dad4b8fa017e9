/*
 * Runnable that opens the comment popup menu for a view by calling showPopupMenu on the adapter
 * held by the given PopupClickListener. This lets the menu be shown from a posted task.
 */
package unnamed;

import android.view.View;

import com.galdador.harbor.adapter.PopupClickListener;

public class ShowPopupRunnable implements Runnable {

    final PopupClickListener adapterListener;
    final View view;

    public ShowPopupRunnable(PopupClickListener adapterListener, View view) {
        this.adapterListener = adapterListener;
        this.view = view;
    }

    @Override
    public void run() {
        // The view's tag must be a CommentItem, because showPopupMenu casts it.
        adapterListener.adapter.showPopupMenu(view);
    }
}
