/*
 * Shows an order's travellers as icon cells and, when editing is allowed, adds one more cell for
 * adding a traveller. getCount decides whether that cell exists, and getView treats the position
 * equal to the list size as that cell. Taps on the add icon and on each delete button go to the
 * same AddFriendListener method with the tapped view. That view's tag Bundle carries a position
 * string and a friendUid. remove edits the shared list and leaves the refresh to the caller.
 */
package com.galdador.harbor.adapter;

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
import com.galdador.harbor.job.model.Traveller;
import com.galdador.harbor.view.CircleImageView;

import java.util.ArrayList;

public class MyTravelsFriendsWithAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Traveller> list;
    /**
     * Compared with 1 and 2; only 1 lets getCount add the extra cell.
     */
    private final int orderFriendState;
    private final AddFriendListener listener;
    /**
     * Values 0, 2 and 4 disable the add cell's icon and name.
     */
    private final int orderState;

    public MyTravelsFriendsWithAdapter(Context context, int orderFriendState, ArrayList<Traveller> list, AddFriendListener listener, int orderState) {

        this.list = list;
        this.context = context;
        this.orderFriendState = orderFriendState;
        this.orderState = orderState;
        this.listener = listener;
    }

    /**
     * Removes from the list given at construction and shifts later travellers down one place. Tags
     * bound earlier keep their old position strings until the rows are rebound, for example after
     * notifyDataSetChanged.
     */
    public void remove(int position){
        list.remove(position);
    }

    @Override
    public int getCount() {

        if (list != null) {
            // The add cell exists only below nine travellers and in state 1: 3 travellers give 4
            // cells, and 9 give 9.
            if (list.size() < 9 && orderFriendState == 1) {
                return list.size() + 1;
            } else {
                return list.size();
            }
        } else return 0;
    }

    @Override
    public Object getItem(int position) {

        // Valid only for traveller positions; the add cell sits at list.size() and has no item.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getConvertView(convertView, position);
    }

    private View getConvertView(View convertView, final int position) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_for_order_detail_friends, null, false);
            MyTravelsFriendsWithViewHolder holder = new MyTravelsFriendsWithViewHolder(convertView);
            convertView.setTag(holder);
        }

        MyTravelsFriendsWithViewHolder viewHolder = (MyTravelsFriendsWithViewHolder) convertView.getTag();
        // This is the extra add cell, which exists only when getCount counted it.
        if (position == list.size()) {

            Picasso.with(context).load(R.drawable.ic_add_friend).into(viewHolder.userFriendIcon);
            viewHolder.userFriendName.setText("添加同行人");
            viewHolder.buttonDelFriend.setVisibility(View.GONE);
            viewHolder.userFriendIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setAddFriendListener(v);
                }
            });
            // The tag goes on the icon rather than the delete button, with a fixed position value
            // and a null friendUid.
            Bundle bundle = new Bundle();
            bundle.putString("position", String.valueOf(14));
            bundle.putString("friendUid", null);
            viewHolder.userFriendIcon.setTag(bundle);
            // Any other state leaves the visibility from the view's previous binding.
            if (orderFriendState == 1) {
                viewHolder.userFriendIcon.setVisibility(View.VISIBLE);
                viewHolder.userFriendName.setVisibility(View.VISIBLE);
            } else if (orderFriendState == 2) {
                viewHolder.userFriendIcon.setVisibility(View.GONE);
                viewHolder.userFriendName.setVisibility(View.GONE);
            }
            if (orderState == 0 || orderState == 2 || orderState == 4) {
                viewHolder.userFriendIcon.setEnabled(false);
                viewHolder.userFriendName.setEnabled(false);
                Log.e("devtester","add_friend_item click!");
            }
        } else {
            String userAvator = list.get(position).travellerAvator;
            String userName = list.get(position).travellerName;
            viewHolder.userFriendName.setText(userName);
            // Clears what an add-cell binding may have left on this recycled view: the icon's
            // click handler, its tag and the disabled state.
            viewHolder.userFriendIcon.setOnClickListener(null);
            viewHolder.userFriendIcon.setTag(null);
            viewHolder.userFriendIcon.setEnabled(true);
            viewHolder.userFriendName.setEnabled(true);
            // An empty or null avatar URL falls back to the bundled icon; otherwise Picasso loads
            // the URL and shows that icon as a placeholder.
            if (TextUtils.isEmpty(userAvator)) {
                Picasso.with(context).load(R.drawable.icon).into(viewHolder.userFriendIcon);

            } else {
                Picasso.with(context).load(userAvator).placeholder(R.drawable.icon)
                        .into(viewHolder.userFriendIcon);
            }

            viewHolder.buttonDelFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setAddFriendListener(v);
                }
            });

            // The position is stored as a string, such as "2" for the third traveller, next to
            // that traveller's uid.
            Bundle bundle = new Bundle();
            bundle.putString("position", String.valueOf(position));
            bundle.putString("friendUid", list.get(position).travellerUid);
            viewHolder.buttonDelFriend.setTag(bundle);

        }
        return convertView;
    }

    /**
     * One callback serves both adding and deleting; it receives the tapped view.
     */
    public interface AddFriendListener {

        void setAddFriendListener(View v);

    }

    /**
     * Caches the icon, name and delete button of one cell.
     */
    class MyTravelsFriendsWithViewHolder {

        final CircleImageView userFriendIcon;
        final TextView userFriendName;
        final ImageView buttonDelFriend;

        public MyTravelsFriendsWithViewHolder(View converView) {

            userFriendIcon = (CircleImageView) converView.findViewById(R.id.user_friend_icon);
            userFriendName = (TextView) converView.findViewById(R.id.user_friend_name);
            buttonDelFriend = (ImageView) converView.findViewById(R.id.button_del_friend);
        }
    }
}
