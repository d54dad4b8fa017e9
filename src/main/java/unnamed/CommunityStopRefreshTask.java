/*
 * Runnable that hides the CommunityFragment swipe refresh indicator without changing the adapter,
 * unlike CommunityRefreshPostsTask.
 */
package unnamed;

import com.galdador.harbor.fragment.CommunityFragment;

public class CommunityStopRefreshTask implements Runnable {
  final CommunityFragment fragment;
  
  public CommunityStopRefreshTask(CommunityFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run() {
    CommunityFragment.getSwipeRefresh(this.fragment).setRefreshing(false);
  }
}
