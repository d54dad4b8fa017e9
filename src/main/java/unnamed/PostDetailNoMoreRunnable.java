/*
 * Runs when PostDetailFragment has no further comments to load. It hides the load-more view and
 * shows a short toast with the no-more-comments text.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.PostDetailFragment;

import com.galdador.harbor.util.CommonUtils;
public class PostDetailNoMoreRunnable implements Runnable {

    final PostDetailFragment fragment;

    public PostDetailNoMoreRunnable(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        PostDetailFragment.getLoadMoreView(fragment).setVisibility(View.GONE);
        CommonUtils.showToast(fragment.getActivity(), R.string.no_more_comment, Toast.LENGTH_SHORT);
    }
}
