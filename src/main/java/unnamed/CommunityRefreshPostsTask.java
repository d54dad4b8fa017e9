/*
 * Runnable that replaces the post adapter's contents with the given list through setPosts and then
 * stops the swipe refresh indicator, so the indicator clears after the data is set.
 */
package unnamed;

import com.galdador.harbor.fragment.CommunityFragment;

import java.util.List;

public class CommunityRefreshPostsTask implements Runnable {
  final CommunityFragment fragment;
  final List list;

  public CommunityRefreshPostsTask(CommunityFragment fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }


  @Override
  public void run() {
    CommunityFragment.getPostAdapter(this.fragment).setPosts(this.list);
    
    CommunityFragment.getSwipeRefresh(this.fragment).setRefreshing(false);
  }
}
