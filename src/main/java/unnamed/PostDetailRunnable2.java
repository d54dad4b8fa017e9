/*
 * Runnable for the second post detail screen that adds its fragment once under the class-name tag,
 * then clears the container background.
 */
package unnamed;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.PostDetailActivity2;
import com.galdador.harbor.fragment.PostDetailFragment2;

public class PostDetailRunnable2 implements Runnable {
    final PostDetailActivity2 activity;
    final String fragmentArg;

    public PostDetailRunnable2(PostDetailActivity2 activity, String fragmentArg) {
        this.activity = activity;
        this.fragmentArg = fragmentArg;
    }

    @Override
    public void run() {
        // If a fragment with this tag already exists, the whole body is skipped.
        if (this.activity.getSupportFragmentManager().findFragmentByTag(PostDetailFragment2.class.getName()) == null) {
            this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.post_detail_fragment, PostDetailFragment2.newInstance(this.fragmentArg), PostDetailFragment2.class.getName()).commitAllowingStateLoss();
            // Forces the queued replace to run now, so the following background change happens
            // after the fragment is in place.
            this.activity.getSupportFragmentManager().executePendingTransactions();
            // Passing null removes the container's background drawable.
            this.activity.findViewById(R.id.post_detail_fragment).setBackgroundDrawable(null);
        }

    }
}
