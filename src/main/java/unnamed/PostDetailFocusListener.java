/*
 * Watches focus on the post page. When the write-comment field loses focus, a
 * PostDetailFocusRunnable is posted to the fragment's content view, so it runs after the current
 * UI work.
 */
package unnamed;

import android.view.View;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.PostDetailFragment;

public class PostDetailFocusListener implements View.OnFocusChangeListener {

    final PostDetailFragment fragment;

    public PostDetailFocusListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.write_comment_content && !hasFocus) {
            PostDetailFragment.getContentView(fragment).post(new PostDetailFocusRunnable(this));
        }
    }
}
