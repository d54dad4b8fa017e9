/*
 * Runnable that turns on the refresh indicator of the CommunityFragment2 SwipeRefreshLayout
 * without firing its onRefresh listener.
 */
package unnamed;

import com.galdador.harbor.fragment.CommunityFragment2;

public class Community2StartRefreshTask implements Runnable {
  final CommunityFragment2 fragment;

  public Community2StartRefreshTask(CommunityFragment2 fragment) {
    this.fragment = fragment;
  }


  @Override
  public void run() {
    CommunityFragment2.getRefreshLayout(this.fragment).setRefreshing(true);
  }
}
