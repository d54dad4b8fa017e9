/*
 * Opens PostDetailActivity2 for a tapped CommunityFragment2 row, passing the post id under the
 * extra key "postID".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.activity.PostDetailActivity2;
import com.galdador.harbor.fragment.CommunityFragment2;

public class Community2ItemClickListener implements AdapterView.OnItemClickListener {

  final CommunityFragment2 fragment;
  
  public Community2ItemClickListener(CommunityFragment2 fragment) {
	  this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter item at the clicked position is cast to Article, so the adapter must hold
    // Article objects or this throws ClassCastException; a null item opens nothing.
    Article post = (Article) CommunityFragment2.getAdapter(this.fragment).getItem(position);
    if (post != null) {
      Intent intent = new Intent(this.fragment.getActivity(), PostDetailActivity2.class);
      intent.putExtra("postID", post.postId);
      this.fragment.startActivity(intent);
    }
  }
}
