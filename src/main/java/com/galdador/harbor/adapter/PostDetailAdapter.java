/*
 * Shows a post's Comment objects in a ListView from the adapter's own list, which setData replaces
 * and appendData extends, each followed by notifyDataSetChanged. getView inflates a row or reuses
 * one that carries a ViewHolder, fills in author name, avatar, level icon, floor, time and text,
 * then wires the row's popup button. The popup offers removal on the current user's own comments
 * and reporting on anyone else's, and reports the choice to the supplied Handler as message 1004
 * or 1007 carrying the comment id.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.model.Comment;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for ListView to present the comments of a post.
 */
public class PostDetailAdapter extends BaseAdapter {

    /**
     * Menu choices are sent through dispatchMessage, so its handleMessage runs at once on the
     * thread that handled the menu click.
     */
    private Handler handler;
    private Context context;
    /**
     * Owned by the adapter: setData and appendData copy entries into it rather than keeping the
     * caller's list.
     */
    private List<Comment> commentList = new ArrayList<>();

    public PostDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * A null argument just empties the list; later changes to the caller's list are not seen until
     * setData or appendData runs again.
     */
    public void setData(List<Comment> commentList) {
        this.commentList.clear();
        if (commentList != null) {
            this.commentList.addAll(commentList);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the current entries; unlike setData, a null argument throws NullPointerException
     * from the for-each loop.
     */
    public void appendData(List<Comment> commentList) {
        for (Comment comment : commentList) {
            this.commentList.add(comment);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not distinguish comments.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A recycled view with no tag is inflated afresh rather than cast, so only views that
        // carry a holder are reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.post_detail_list_item, parent, false);
            vh = buildHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        bindViewData(vh, position);

        // Runs on every bind so the popup button's tag always points at the comment now shown at
        // this position.
        setupPopupMenu(convertView, position);
        return convertView;
    }

    public void bindViewData(ViewHolder vh, int position) {
        bindCommentData(vh, position);
    }

    private void bindCommentData(ViewHolder vh, int position) {
        final Comment comment = (Comment) getItem(position);
        // Wraps the commentator fields in a PostUserEntry and reads them back through its getters.
        PostUserEntry user = new PostUserEntry(comment.commentatorId, comment.commentatorNickname, comment.commentatorGrade, comment.gradeIconUrl, comment.commentatorAvatarUrl);

        if (user != null) {
            vh.username.setText(user.getName());

            String imageUrl = user.getAvatarImageUrl();
            CommonUtils.loadSmallImage(vh.avatar.getContext(), imageUrl, vh.avatar,
                    R.mipmap.ic_default_avatar);
            CommonUtils.loadSmallImage(vh.userlevel.getContext(), user.getLevelIcon(), vh.userlevel,
                    R.mipmap.ic_default_avatar);
        }
        // Fills the post_comment_floor_format resource with comment.level.
        vh.floor.setText(String.format(context.getResources().getString(R.string.post_comment_floor_format), comment.level));
        // The timestamp is shown exactly as stored; no date formatting happens here.
        CharSequence ts = comment.timestamp;
        vh.time.setText(ts);

        vh.content.setText(comment.comment);
    }

    private ViewHolder buildHolder(View convertView) {
        ViewHolder vh;
        vh = new ViewHolder();
        vh.avatar = (ImageView) convertView.findViewById(R.id.avatar);
        vh.username = ViewUtils.findViewById(convertView, R.id.username);
        vh.userlevel = (ImageView) convertView.findViewById(R.id.userlevel);
        vh.floor = (TextView) convertView.findViewById(R.id.floor);
        vh.time = ViewUtils.findViewById(convertView, R.id.time);
        vh.content = ViewUtils.findViewById(convertView, R.id.content);
        return vh;
    }

    public void setupPopupMenu(View view, int position) {
        // Init Popup Menu
        View popupButton = view.findViewById(R.id.button_popup);
        // The comment rides on the button's tag so showPopupMenu can recover it from the clicked
        // view alone.
        popupButton.setTag(getItem(position));
        popupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Posting defers showing the menu until the current click has finished being
                // dispatched.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        showPopupMenu(v);
                    }
                });
            }
        });
    }

    private void showPopupMenu(View view) {
        final Comment comment = (Comment) view.getTag();
        // Create a PopupMenu, giving it the clicked view for an anchor
        PopupMenu popup = new PopupMenu(view.getContext(), view);

        // Inflate our menu resource into the PopupMenu's Menu
        popup.getMenuInflater().inflate(R.menu.post_detail_comment_list_popup_menu,
                popup.getMenu());

        // Only one of the two items is kept: remove when commentatorId equals
        // CommonUtils.getUid(), report otherwise; a null commentatorId throws NullPointerException
        // here.
        if (comment.commentatorId.equals(CommonUtils.getUid())) {
            popup.getMenu().removeItem(R.id.menu_report);
        } else {
            popup.getMenu().removeItem(R.id.menu_remove);
        }

        // Set a listener so we are notified if a menu item is clicked
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_remove:
                        // Both messages carry comment.id as obj; returning true marks the menu
                        // click as consumed.
                        handler.dispatchMessage(handler.obtainMessage(1004, comment.id));
                        return true;
                    case R.id.menu_report:
                        handler.dispatchMessage(handler.obtainMessage(1007, comment.id));
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Finally show the PopupMenu
        popup.show();
    }

    /**
     * Plain field holder, filled once per inflated row by buildHolder.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView username;
        ImageView userlevel;
        TextView floor;
        TextView time;
        TextView content;
    }
}
