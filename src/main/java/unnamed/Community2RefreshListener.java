/*
 * Handles the swipe-to-refresh gesture on CommunityFragment2 by logging it under the tag
 * "CommunityFragment" and then calling requestArticles on the fragment with true.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.galdador.harbor.fragment.CommunityFragment2;

public class Community2RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final CommunityFragment2 fragment;
  
  
  public Community2RefreshListener(CommunityFragment2 fragment) {
	  this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    Log.i("CommunityFragment", "onRefresh called from SwipeRefreshLayout");
	CommunityFragment2.requestArticles(this.fragment, true);
  }
}
