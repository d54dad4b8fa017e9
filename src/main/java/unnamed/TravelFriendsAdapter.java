/*
 * Shows the travel companions of an order, each with an avatar, a name and a delete button. In
 * mode 1 with fewer than nine companions, an extra last row for adding one appears. Taps on the
 * add icon and on delete buttons both go to the single AddFriendListener, which receives the
 * tapped view and its Bundle tag. status disables the add row for 0, 2 and 4. removeFriend changes
 * the shared list but does not refresh the adapter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.view.CircleImageView;

import java.util.ArrayList;

import com.galdador.harbor.job.model.Traveller;
public class TravelFriendsAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Traveller> friends;
    private final int mode;
    private final int status;
    private final AddFriendListener addFriendListener;

    /**
     * Static accessor returning the listener given to the constructor.
     */
    public static AddFriendListener getAddFriendListener(TravelFriendsAdapter travelFriendsAdapter) {
        return travelFriendsAdapter.addFriendListener;
    }

    public TravelFriendsAdapter(Context context, int mode, ArrayList<Traveller> friends, AddFriendListener listener, int status) {
        this.friends = friends;
        this.context = context;
        this.mode = mode;
        this.status = status;
        addFriendListener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list; the rows change only after
     * the adapter is told to refresh.
     */
    public void removeFriend(int index) {
        friends.remove(index);
    }

    /**
     * Worked counts: 3 friends in mode 1 give 4 rows, with position 3 as the add row; 9 friends
     * give 9 rows and no add row; any other mode gives exactly friends.size().
     */
    @Override
    public int getCount() {
        // in mode 1 an extra "add" item follows the friends while fewer than 9
        return friends != null ? friends.size() < 9 &&  mode == 1? friends.size() + 1 : friends.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return friends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindView(view, i);
    }

    private View bindView(View convertView, int position) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_order_detail_friends, null, false);
            convertView.setTag(new FriendViewHolder(convertView));
        }
        FriendViewHolder holder = (FriendViewHolder) convertView.getTag();

        // A position equal to the list size only arises from the extra row in getCount, so this
        // branch draws the add row.
        if (position == friends.size()) {


            Picasso.with(context).load(R.drawable.ic_add_friend).into(holder.iconView);
            holder.nameView.setText("添加同行人");
            holder.deleteView.setVisibility(View.GONE);

            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFriendListener.setAddFriendListener(v);
                }
            });

            // The icon's tag carries position "14" and a null uid, unlike delete-button tags,
            // which carry the row's real position and uid; the listener gets this Bundle through
            // the view.
            Bundle data = new Bundle();
            data.putString("position", String.valueOf(14));
            data.putString("friendUid", null);
            holder.iconView.setTag(data);
            // Mode 1 shows the add icon and its caption, and mode 2 hides them.
            if (mode == 1) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);

            } else if (mode == 2) {
                holder.iconView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.GONE);
            }

            // For status 0, 2 or 4 the add icon and caption are disabled, so touches on them do
            // not deliver clicks to the listener.
            if (status == 0 || status == 2 || status == 4) {
                holder.iconView.setEnabled(false);
                holder.nameView.setEnabled(false);
                Log.e("devtag", "add_friend_item click!");

            }

        } else {
            String friendImageUrl = friends.get(position).travellerAvator;

            String friendName = friends.get(position).travellerName;

            // A recycled add row leaves its state on these views; restore the friend row defaults.
            holder.iconView.setOnClickListener(null);
            holder.iconView.setTag(null);
            holder.iconView.setEnabled(true);
            holder.nameView.setEnabled(true);

            holder.nameView.setText(friendName);
            // A null or empty avatar URL loads the bundled default icon; otherwise that icon
            // serves as placeholder while the URL loads.
            if (TextUtils.isEmpty(friendImageUrl)) {
                Picasso.with(context).load(R.drawable.icon).into(holder.iconView);
            } else {
                Picasso.with(context).load(friendImageUrl).placeholder(R.drawable.icon).into(holder.iconView);
            }

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFriendListener.setAddFriendListener(v);
                }
            });
            // The position is stored as a decimal string, e.g. row 2 gives "2", together with that
            // friend's travellerUid, so the listener can identify the entry to delete.
            Bundle data = new Bundle();
            data.putString("position", String.valueOf(position));
            data.putString("friendUid", friends.get(position).travellerUid);
            holder.deleteView.setTag(data);
        }
        return convertView;
    }

    class FriendViewHolder {

        final CircleImageView iconView;
        final TextView nameView;
        final ImageView deleteView;

        public FriendViewHolder(View convertView) {

            iconView = (CircleImageView) convertView.findViewById(R.id.user_friend_icon);
            nameView = (TextView) convertView.findViewById(R.id.user_friend_name);
            deleteView = (ImageView) convertView.findViewById(R.id.button_del_friend);
        }
    }

    /**
     * One callback serves both add and delete taps; the view passed is either the add icon or a
     * delete button, each tagged with its Bundle.
     */
    public interface AddFriendListener {
        void setAddFriendListener(View view);
    }
}
