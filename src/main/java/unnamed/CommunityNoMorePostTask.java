/*
 * Runnable for when the forum has no more posts: it hides the fragment's loading footer and shows
 * a short toast with the no_more_post string.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.CommunityFragment;

import com.galdador.harbor.util.CommonUtils;
/**
 * 论坛没有更多的帖子了
 *
 */
public class CommunityNoMorePostTask implements Runnable {
  final CommunityFragment fragment;
  
  
  public CommunityNoMorePostTask(CommunityFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * 没有更多的行数据
   */
  @Override
  public void run() {
    // GONE removes the footer from the layout, so it leaves no empty space.
    CommunityFragment.getLoadingFooter(this.fragment).setVisibility(View.GONE);
    
    CommonUtils.showToast(this.fragment.getActivity(), R.string.no_more_post, Toast.LENGTH_SHORT);
  }

}
