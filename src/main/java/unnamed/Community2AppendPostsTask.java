/*
 * Runnable that passes its stored post list to appendItems on the CommunityFragment2 adapter when
 * run; the list is raw-typed and is not checked here.
 */
package unnamed;

import com.galdador.harbor.fragment.CommunityFragment2;

import java.util.List;

public class Community2AppendPostsTask implements Runnable {

  final CommunityFragment2 fragment;
  final List list;
  
  public Community2AppendPostsTask(CommunityFragment2 fragment, List list) {
	 this.fragment = fragment;
	 this.list = list;
  }


  @Override
  public void run() {
    CommunityFragment2.getAdapter(this.fragment).appendItems(this.list);
  }
}
