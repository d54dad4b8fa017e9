/*
 * Opens PostDetailActivity for a tapped CommunityFragment row, passing the post id under the extra
 * key "postID".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.activity.PostDetailActivity;
import com.galdador.harbor.fragment.CommunityFragment;

public class CommunityItemClickListener implements AdapterView.OnItemClickListener {

  final CommunityFragment fragment;
  
  public CommunityItemClickListener(CommunityFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item at the clicked position is cast to Article, so the post adapter must hold Article
    // objects or this throws ClassCastException; a null item opens nothing.
    Article documentCircle = (Article) CommunityFragment.getPostAdapter(this.fragment).getItem(position);
    if (documentCircle != null) {
      Intent intent = new Intent(this.fragment.getActivity(), PostDetailActivity.class);
      intent.putExtra("postID", documentCircle.postId);
      this.fragment.startActivity(intent);
    }
  }
}
