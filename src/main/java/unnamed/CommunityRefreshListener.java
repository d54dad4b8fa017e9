/*
 * Handles the swipe-to-refresh gesture on CommunityFragment by logging it and then calling
 * fetchPosts on the fragment with true. The log tag "CommunityFragment" is the same one
 * Community2RefreshListener uses.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.galdador.harbor.fragment.CommunityFragment;

public class CommunityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final CommunityFragment fragment;
  
  
  public CommunityRefreshListener(CommunityFragment fragment) {
    this.fragment = fragment;
  }


  @Override
  public void onRefresh() {
    Log.i("CommunityFragment", "onRefresh called from SwipeRefreshLayout");
    CommunityFragment.fetchPosts(this.fragment, true);
  }
}
