/*
 * Runnable that turns on the CommunityFragment swipe refresh indicator without firing its
 * onRefresh listener.
 */
package unnamed;

import com.galdador.harbor.fragment.CommunityFragment;

public class CommunityStartRefreshTask implements Runnable {
  final CommunityFragment fragment;

  public CommunityStartRefreshTask(CommunityFragment fragment) {
    this.fragment = fragment;
  }


  @Override
  public void run() {
    CommunityFragment.getSwipeRefresh(this.fragment).setRefreshing(true);
  }
}
