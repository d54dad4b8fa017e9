/*
 * Runnable that passes its stored post list to addPosts on the CommunityFragment post adapter when
 * run; the list is raw-typed and is not checked here.
 */
package unnamed;

import com.galdador.harbor.fragment.CommunityFragment;

import java.util.List;

public class CommunityAppendPostsTask implements Runnable {

  final CommunityFragment fragment;
  final List list;
  
  public CommunityAppendPostsTask(CommunityFragment fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }


  @Override
  public void run() {
    CommunityFragment.getPostAdapter(this.fragment).addPosts(this.list);
  }
}
