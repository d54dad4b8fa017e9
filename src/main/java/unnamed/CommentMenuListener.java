/*
 * Handles the choice made in a comment's popup menu by sending a message to the owning
 * PostDetailAdapter's handler. Remove sends what 1004 and report sends what 1007, and each message
 * carries the comment's commentId as obj.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.galdador.harbor.R;

class CommentMenuListener implements PopupMenu.OnMenuItemClickListener {

    final PostDetailAdapter adapter;
    final CommentItem comment;

    CommentMenuListener(PostDetailAdapter adapter, CommentItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // dispatchMessage runs the handler at once on the calling thread instead of queueing the
        // message. Any other item id returns false, leaving the click unhandled.
        switch (menuItem.getItemId()) {
            case R.id.menu_remove:
                // remove comment
                adapter.handler.dispatchMessage(adapter.handler.obtainMessage(1004, comment.commentId));
                return true;
            case R.id.menu_report:
                // report comment
                adapter.handler.dispatchMessage(adapter.handler.obtainMessage(1007, comment.commentId));
                return true;
            default:
                return false;
        }
    }
}
