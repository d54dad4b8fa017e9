/*
 * Appends a loaded batch of comments to PostDetailFragment2's comment adapter, holding the list so
 * the append can be posted and run later.
 */
package unnamed;

import com.galdador.harbor.fragment.PostDetailFragment2;

import java.util.List;

public class PostDetail2CommentsRunnable implements Runnable {

    final PostDetailFragment2 fragment;

    final List comments;

    public PostDetail2CommentsRunnable(PostDetailFragment2 fragment, List comments) {
        this.fragment = fragment;
        this.comments = comments;
    }

    public void run() {
        PostDetailFragment2.getCommentAdapter(fragment).addComments(comments);
    }
}
