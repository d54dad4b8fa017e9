/*
 * Runs when PostDetailFragment2 has no further comments to load. It hides the load-more view and
 * shows a short toast with the no-more-comments text.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.PostDetailFragment2;

import com.galdador.harbor.util.CommonUtils;
public class PostDetail2NoMoreRunnable implements Runnable {

    final PostDetailFragment2 fragment;

    public PostDetail2NoMoreRunnable(PostDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    public void run() {
        PostDetailFragment2.getLoadMoreView(fragment).setVisibility(View.GONE);
        CommonUtils.showToast(fragment.getActivity(), R.string.no_more_comment, Toast.LENGTH_SHORT);
    }
}
