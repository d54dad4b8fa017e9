/*
 * Runnable that hides the CommunityFragment2 refresh indicator without touching the adapter,
 * unlike Community2RefreshPostsTask, which also replaces the items.
 */
package unnamed;

import com.galdador.harbor.fragment.CommunityFragment2;

public class Community2StopRefreshTask implements Runnable {
  final CommunityFragment2 fragment;
  
  public Community2StopRefreshTask(CommunityFragment2 fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run() {
    CommunityFragment2.getRefreshLayout(this.fragment).setRefreshing(false);
  }
}
