/*
 * Runnable for when the forum has no more posts: it hides the fragment's footer view and shows a
 * short toast with the no_more_post string.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.CommunityFragment2;

import com.galdador.harbor.util.CommonUtils;
/**
 * 论坛没有更多的帖子了
 *
 */
public class Community2NoMorePostTask implements Runnable {
  final CommunityFragment2 fragment;
  
  
  public Community2NoMorePostTask(CommunityFragment2 fragment) {
    this.fragment = fragment;
  }

  /**
   * 没有更多的行数据
   */
  @Override
  public void run() {
    // GONE removes the footer from the layout, so it leaves no empty space.
    CommunityFragment2.getFooterView(this.fragment).setVisibility(View.GONE);
    
    CommonUtils.showToast(this.fragment.getActivity(), R.string.no_more_post, Toast.LENGTH_SHORT);
  }

}
