/*
 * Runnable that replaces the CommunityFragment2 adapter's items with the given list and then stops
 * the refresh indicator, so the spinner clears only after the new data is set.
 */
package unnamed;

import com.galdador.harbor.fragment.CommunityFragment2;

import java.util.List;

public class Community2RefreshPostsTask implements Runnable {
  final CommunityFragment2 fragment;
  final List list;

  public Community2RefreshPostsTask(CommunityFragment2 fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }


  @Override
  public void run() {
    CommunityFragment2.getAdapter(this.fragment).setItems(this.list);
    
    CommunityFragment2.getRefreshLayout(this.fragment).setRefreshing(false);
  }
}
