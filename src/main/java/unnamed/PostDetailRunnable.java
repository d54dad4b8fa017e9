/*
 * Runnable that installs the post detail fragment into its container, tagged with the fragment
 * class name, and then clears the container's background.
 */
package unnamed;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.PostDetailActivity;
import com.galdador.harbor.fragment.PostDetailFragment;

public class PostDetailRunnable implements Runnable {
    final PostDetailActivity activity;
    final String fragmentArg;

    public PostDetailRunnable(PostDetailActivity activity, String fragmentArg) {
        this.activity = activity;
        this.fragmentArg = fragmentArg;
    }

    @Override
    public void run() {
        // The tag lookup makes a repeat run skip everything, so a second run does not add the
        // fragment again.
        if (PostDetailRunnable.this.activity.getSupportFragmentManager().findFragmentByTag(PostDetailFragment.class.getName()) == null) {
            // commitAllowingStateLoss lets this run even after the activity saved its state, but
            // then the transaction can be lost on restore.
            PostDetailRunnable.this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.post_detail_fragment, PostDetailFragment.newInstance(PostDetailRunnable.this.fragmentArg), PostDetailFragment.class.getName()).commitAllowingStateLoss();
            // Runs the commit at once so the fragment is attached before the container background
            // is cleared.
            PostDetailRunnable.this.activity.getSupportFragmentManager().executePendingTransactions();
            PostDetailRunnable.this.activity.findViewById(R.id.post_detail_fragment).setBackgroundDrawable(null);
        }

    }
}
