/*
 * Confirmation dialog callback for PostDetailFragment. OK sends message 1003 carrying the pending
 * text to the fragment's handler; cancel does nothing.
 */
package unnamed;

import com.galdador.harbor.fragment.PostDetailFragment;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class PostDetailDialogCallback implements BaseDialogFragment.ActionListener {

    final PostDetailFragment fragment;

    final String pendingText;

    public PostDetailDialogCallback(PostDetailFragment fragment, String pendingText) {
        this.fragment = fragment;
        this.pendingText = pendingText;
    }

    public void onCancel() {
    }

    public void onOk() {
        // dispatchMessage handles the message at once on the calling thread instead of queueing
        // it.
        fragment.handler.dispatchMessage(fragment.handler.obtainMessage(1003, pendingText));
    }
}
