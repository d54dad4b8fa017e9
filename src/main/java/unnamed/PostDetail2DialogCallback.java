/*
 * Confirmation dialog callback for PostDetailFragment2. OK sends message 1003 carrying the stored
 * text to the fragment's handler; cancel does nothing.
 */
package unnamed;

import com.galdador.harbor.fragment.PostDetailFragment2;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class PostDetail2DialogCallback implements BaseDialogFragment.ActionListener {

    final PostDetailFragment2 fragment;

    final String text;

    public PostDetail2DialogCallback(PostDetailFragment2 fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    public void onOk() {
        // dispatchMessage handles the message at once on the calling thread instead of queueing
        // it.
        fragment.handler.dispatchMessage(fragment.handler.obtainMessage(1003, text));
    }

    public void onCancel() {
    }
}
