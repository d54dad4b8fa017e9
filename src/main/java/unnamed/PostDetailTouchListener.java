/*
 * Consumes move events on its view by returning true for ACTION_MOVE, so the view's own handling
 * never sees drags; taps and other actions pass through.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.galdador.harbor.fragment.PostDetailFragment;

public class PostDetailTouchListener implements View.OnTouchListener {

    final PostDetailFragment fragment;

    public PostDetailTouchListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
