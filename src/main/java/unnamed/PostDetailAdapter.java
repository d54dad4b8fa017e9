/*
 * Lists a post's comments. Each row shows the author's name, avatar and level icon, the floor
 * number, the time and the text, plus a popup button. The button carries its CommentItem as a tag.
 * ShowPopupRunnable calls showPopupMenu through a PopupClickListener's adapter. showPopupMenu
 * keeps "remove" for the current user's own comments and "report" for everyone else's. A
 * CommentMenuListener then sends the chosen action as a message to the package-visible handler
 * supplied by the screen.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.adapter.PopupClickListener;
import com.galdador.harbor.adapter.PostUserEntry;

import java.util.ArrayList;
import java.util.List;

import com.galdador.harbor.util.CommonUtils;
public class PostDetailAdapter extends BaseAdapter {

    private Context context;
    private List<CommentItem> comments = new ArrayList<CommentItem>();
    /**
     * Package-private so that CommentMenuListener can send remove and report messages through it.
     */
    Handler handler;

    public PostDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * affect the rows. Passing null clears every row.
     */
    public void setComments(List<CommentItem> items) {
        comments.clear();
        if (items != null) {
            comments.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends in order for paging. Unlike setComments, this throws on a null list.
     */
    public void addComments(List<CommentItem> items) {
        for (CommentItem item : items) {
            comments.add(item);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // comments is set when declared and never reassigned, so this returns the list size.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell comments apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view without a tag is treated as new and inflated again, so a holder is
        // always available below.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_detail_list_item, parent, false);
            holder = createViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindViewHolder(holder, position);
        // Runs on every bind so that a reused view's popup button is tagged with this row's
        // comment, not the one it showed before.
        bindPopupButton(convertView, position);

        return convertView;
    }

    public void bindPopupButton(View view, int position) {
        View popupButton = view.findViewById(R.id.button_popup);

        // The tag carries the comment to showPopupMenu, which reads it back from the clicked view.
        popupButton.setTag(getItem(position));
        popupButton.setOnClickListener(new PopupClickListener(this));
    }

    void showPopupMenu(View v) {
        // Expects the button view set up by bindPopupButton, whose tag is a CommentItem; the cast
        // fails for any other tag.
        final CommentItem item = (CommentItem) v.getTag();
        final PopupMenu popupMenu = new PopupMenu(v.getContext(), v);

        // The menu resource contains both remove and report. Exactly one of them is then removed
        // based on who wrote the comment, and a null userId throws at the equals call.
        popupMenu.getMenuInflater().inflate(R.menu.post_detail_comment_list_popup_menu, popupMenu.getMenu());

        // the author of a comment may remove it, everyone else may report it
        if (item.userId.equals(CommonUtils.getUid())) {
            popupMenu.getMenu().removeItem(R.id.menu_report);
        } else {
            popupMenu.getMenu().removeItem(R.id.menu_remove);
        }

        // The listener keeps its own reference to the item, so the action applies to this comment
        // even if the row is rebound before the click.
        popupMenu.setOnMenuItemClickListener(new CommentMenuListener(this, item));
        popupMenu.show();
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final ViewHolder holder, int position) {
        CommentItem item = (CommentItem) getItem(position);

        // Gathers the comment's own user fields into one entry, which supplies the name and both
        // image URLs below.
        PostUserEntry assignee = new PostUserEntry(item.userId, item.nickname, item.memberLevel, item.levelIconUrl, item.avatarUrl);

        if (assignee != null) {
            holder.username.setText(assignee.getName());

            String portrait = assignee.getAvatarImageUrl();

            // Both images use the default avatar as their placeholder, the level icon included.
            CommonUtils.loadSmallImage(holder.avatar.getContext(), portrait, holder.avatar, R.mipmap.ic_default_avatar);
            CommonUtils.loadSmallImage(holder.userLevel.getContext(), assignee.getLevelIcon(), holder.userLevel, R.mipmap.ic_default_avatar);
        }

        // The floor number is formatted into the post_comment_floor_format string resource.
        holder.floor.setText(String.format(context.getResources().getString(R.string.post_comment_floor_format), item.floor));
        holder.time.setText(item.time);
        holder.content.setText(item.content);
    }

    private ViewHolder createViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();

        holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
        holder.username = (TextView) ViewFinder.findViewOf(convertView, R.id.username);
        holder.userLevel = (ImageView) convertView.findViewById(R.id.userlevel);
        holder.floor = (TextView) convertView.findViewById(R.id.floor);
        holder.time = (TextView) ViewFinder.findViewOf(convertView, R.id.time);
        holder.content = (TextView) ViewFinder.findViewOf(convertView, R.id.content);

        return holder;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView username;
        ImageView userLevel;
        TextView floor;
        TextView time;
        TextView content;

        /**
         * Private, but the enclosing adapter can still call it because ViewHolder is a nested
         * class.
         */
        private ViewHolder() {
        }
    }
}
