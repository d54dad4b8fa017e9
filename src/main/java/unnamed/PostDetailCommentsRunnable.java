/*
 * Appends a loaded batch of comments to PostDetailFragment's comment adapter, holding the list so
 * the append can be posted and run later.
 */
package unnamed;

import com.galdador.harbor.fragment.PostDetailFragment;

import java.util.List;

public class PostDetailCommentsRunnable implements Runnable {

    final PostDetailFragment fragment;

    final List comments;

    public PostDetailCommentsRunnable(PostDetailFragment fragment, List comments) {
        this.fragment = fragment;
        this.comments = comments;
    }

    public void run() {
        PostDetailFragment.getCommentAdapter(fragment).addComments(comments);
    }
}
