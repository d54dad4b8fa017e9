/*
 * Binds each TravelOrder in a caller-supplied list to a row of item_for_my_travels_list, showing
 * order number, ship, harbour, action, reserve time, payment and image. getView hands all work to
 * getConvertView, which creates a MyTravelsOrderViewHolder the first time a row is inflated and
 * stores it as the view's tag, then reads it back on every call. The status label's color and
 * text, and the state button's text, color and background, are chosen from orderStaus and
 * orderFriendState using colors and drawables resolved once in the constructor. Button clicks go
 * to the one OnButtonInItemClickListener, and the button carries a Bundle tag with its text and
 * row position so the listener can tell which row and action were tapped.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.job.model.TravelOrder;

import java.util.List;

public class MyTravelsOrderAdapter extends BaseAdapter{
    private final Context context;
    /**
     * Kept as the caller's list, not a copy, so getCount and getConvertView see whatever it holds
     * at the time of each call.
     */
    private final List<TravelOrder> list;
    /**
     * Must be non-null by the time any state button is clicked, since the click handler calls it
     * directly.
     */
    private final OnButtonInItemClickListener onButtonInItemClickListener;
    /**
     * Resolved color ints for the status label and button text; which one a row gets depends on
     * its parsed orderStaus and its orderFriendState.
     */
    private final int RED;
    private final int BLUE;
    private final int ORANGE;
    private final int DITY;
    private final int WHITE;
    /**
     * FFBLUE backs states 0 and 1, DITYDD backs state 2, and BLUEFF backs states 3 to 5 and every
     * friend-state "2" row.
     */
    private final Drawable FFBLUE;
    private final Drawable BLUEFF;
    private final Drawable DITYDD;

    /**
     * All lookups run eagerly, so a resource id missing from the context's resources fails here
     * with Resources.NotFoundException rather than at the first bind.
     */
    public MyTravelsOrderAdapter(Context context, List<TravelOrder> list
            , OnButtonInItemClickListener onButtonInItemClickListener) {
        this.context = context;
        this.list = list;
        this.onButtonInItemClickListener = onButtonInItemClickListener;
        // Colors and drawables are looked up once here rather than per row. Each row's button
        // gets its own copy of these drawables.
        RED = context.getResources().getColor(R.color.rmb_color);
        BLUE = context.getResources().getColor(R.color.button_color);
        ORANGE = context.getResources().getColor(R.color.accent);
        DITY = context.getResources().getColor(R.color.secondary_text);
        WHITE = context.getResources().getColor(R.color.icons);
        FFBLUE = context.getResources().getDrawable(R.drawable.button_background_f_blue);
        BLUEFF = context.getResources().getDrawable(R.drawable.button_background_blue_f);
        DITYDD = context.getResources().getDrawable(R.drawable.button_background_dity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Position must be within getCount(); List.get throws IndexOutOfBoundsException otherwise.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an order's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The returned view is either the recycled convertView or a newly inflated row.
        convertView = getConvertView(convertView, position);

        return  convertView;
    }
    /**
     * The callback receives the clicked button itself, whose tag is the Bundle built at the end of
     * getConvertView.
     */
    public interface OnButtonInItemClickListener {

        void onButtonInItemClick(View v);

    }

    /**
     * Inflates and tags a new row only when nothing is recycled, then rebinds every shown field
     * from list.get(position), so the same code binds fresh and reused views.
     */
    private View getConvertView(View convertView, int position){
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_my_travels_list,
                    null, false);
            MyTravelsOrderViewHolder holder = new MyTravelsOrderViewHolder(convertView);
            convertView.setTag(holder);

        }
        MyTravelsOrderViewHolder holder = (MyTravelsOrderViewHolder) convertView.getTag();
        TravelOrder travelsOrder = list.get(position);
        // Both arrays are indexed by the parsed status, so they need entries for indexes 0 to 5;
        // the friend-state "2" branch always reads index 5 of the button array.
        String[] travelStates = context.getResources().getStringArray(R.array.my_travel_order_states);
        String[] travelButtons = context.getResources().getStringArray(R.array.my_travel_order_button);

        String realPayment;
        // TextUtils.isEmpty is true for null as well as "", so a missing payment shows as " ¥ 0";
        // a payment of "128" becomes " ¥ 128".
        if (TextUtils.isEmpty(travelsOrder.payment)) {
            realPayment = " ¥ 0";
        } else {
            realPayment =  " ¥ " + travelsOrder.payment;
        }

        // Only "1" and "2" set the icon; any other value leaves the visibility the view had from
        // its previous binding.
        if (TextUtils.equals(travelsOrder.orderFriendState, "1")) {
            holder.myTravelsOrderInviteIcon.setVisibility(View.GONE);
        } else if (TextUtils.equals(travelsOrder.orderFriendState, "2")) {
            holder.myTravelsOrderInviteIcon.setVisibility(View.VISIBLE);
        }
        holder.MyTravelsOrderNumber.setText("订单编号 : " + travelsOrder.orderNumber);
        holder.MyTravelsOrderShipName.setText(travelsOrder.shipName);
        holder.MyTravelsOrderDock.setText(travelsOrder.harbour + " · ");
        holder.MyTravelsOrderMeal.setText(travelsOrder.action + " · ");
        holder.MyTravelsOrderTime.setText(travelsOrder.reserveTime);
        holder.MyTravelsOrderPriceNumber.setText(realPayment);
        // Picasso shows R.drawable.icon until the image arrives, and loading into a recycled
        // ImageView replaces any request still pending for that view.
        Picasso.with(context).load(travelsOrder.orderImageUrl)
                .placeholder(R.drawable.icon).into(holder.MyTravelsOrderImage);
        // orderStaus must be a decimal integer string: Integer.parseInt throws
        // NumberFormatException for null or non-numeric text, and that propagates out of getView.
        // Values outside 0 to 5 reach the default cases and leave the label and button as they
        // were.
        int stateId = Integer.parseInt(travelsOrder.orderStaus);
        // In friend state "1" both label and button follow stateId; for example "3" gives BLUE
        // label text, a BLUEFF background with BLUE button text, and travelButtons[3] on the
        // button.
        if (TextUtils.equals(travelsOrder.orderFriendState, "1")) {

            switch (stateId) {
                case 0:
                    // States 0 and 1 look the same, a RED label and white text on FFBLUE, and
                    // differ only in the strings taken from the arrays.
                    holder.MyTravelsOrderState.setTextColor(RED);
                    holder.MyTravelsStateButton.setTextColor(WHITE);
                    holder.MyTravelsStateButton.setBackground(FFBLUE.getConstantState().newDrawable(context.getResources()));
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    holder.MyTravelsStateButton.setText(travelButtons[stateId]);
                    break;

                case 1:
                    holder.MyTravelsOrderState.setTextColor(RED);
                    holder.MyTravelsStateButton.setBackground(FFBLUE.getConstantState().newDrawable(context.getResources()));
                    holder.MyTravelsStateButton.setTextColor(WHITE);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    holder.MyTravelsStateButton.setText(travelButtons[stateId]);
                    break;

                case 2:
                    // State 2 draws both label and button text in DITY on the DITYDD background.
                    holder.MyTravelsOrderState.setTextColor(DITY);
                    holder.MyTravelsStateButton.setBackground(DITYDD.getConstantState().newDrawable(context.getResources()));
                    holder.MyTravelsStateButton.setTextColor(DITY);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    holder.MyTravelsStateButton.setText(travelButtons[stateId]);
                    break;

                case 3:
                    holder.MyTravelsOrderState.setTextColor(BLUE);
                    holder.MyTravelsStateButton.setBackground(BLUEFF.getConstantState().newDrawable(context.getResources()));
                    holder.MyTravelsStateButton.setTextColor(BLUE);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    holder.MyTravelsStateButton.setText(travelButtons[stateId]);
                    break;

                case 4:
                    holder.MyTravelsOrderState.setTextColor(BLUE);
                    holder.MyTravelsStateButton.setBackground(BLUEFF.getConstantState().newDrawable(context.getResources()));
                    holder.MyTravelsStateButton.setTextColor(BLUE);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    holder.MyTravelsStateButton.setText(travelButtons[stateId]);
                    break;

                case 5:
                    // State 5 is the only one with an ORANGE label; its button looks the same as
                    // in states 3 and 4.
                    holder.MyTravelsOrderState.setTextColor(ORANGE);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    holder.MyTravelsStateButton.setTextColor(BLUE);
                    holder.MyTravelsStateButton.setBackground(BLUEFF.getConstantState().newDrawable(context.getResources()));
                    holder.MyTravelsStateButton.setText(travelButtons[stateId]);
                    break;

                default:
                    break;

            }
        } else if (TextUtils.equals(travelsOrder.orderFriendState, "2")){
            // In friend state "2" only the label follows stateId, using the same colors as in the
            // branch above; the button is set after the switch.
            switch (stateId) {
                case 0:
                    holder.MyTravelsOrderState.setTextColor(RED);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    break;
                case 1:
                    holder.MyTravelsOrderState.setTextColor(RED);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    break;
                case 2:
                    holder.MyTravelsOrderState.setTextColor(DITY);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    break;
                case 3:
                    holder.MyTravelsOrderState.setTextColor(BLUE);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    break;

                case 4:
                    holder.MyTravelsOrderState.setTextColor(BLUE);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                   break;
                case 5:
                    holder.MyTravelsOrderState.setTextColor(ORANGE);
                    holder.MyTravelsOrderState.setText(travelStates[stateId]);
                    break;

                default:
                    break;

            }
            // Applied to every friend-state "2" row whatever its status, so the button always
            // shows travelButtons[5] in the BLUEFF style; for example status "0" puts a RED label
            // beside this blue button.
            holder.MyTravelsStateButton.setTextColor(BLUE);
            holder.MyTravelsStateButton.setBackground(BLUEFF.getConstantState().newDrawable(context.getResources()));
            holder.MyTravelsStateButton.setText(travelButtons[5]);
        }
        // A new listener is set on each bind, replacing the one left on a recycled button; it
        // passes the button view itself on.
        holder.MyTravelsStateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                     onButtonInItemClickListener.onButtonInItemClick(v);


            }
        });
        // Read after the branches above, so it holds the text just set, or the recycled button's
        // earlier text when no case matched.
        String buttonText = holder.MyTravelsStateButton.getText().toString();
        // A new Bundle is built on each bind and set as the button's tag, so the listener can read
        // "buttonText" and "position" from v.getTag() to learn which row was clicked and which
        // action it showed.
        Bundle bundle = new Bundle();
        bundle.putString("buttonText", buttonText);
        bundle.putInt("position", position);

        holder.MyTravelsStateButton.setTag(bundle);
        return convertView;
    }

    /**
     * Caches the row's child views; it is built once for each inflated row and travels with the
     * view as its tag. findViewById returns null for any id missing from the layout.
     */
    class MyTravelsOrderViewHolder {
        final TextView MyTravelsOrderNumber;
        final TextView MyTravelsOrderState;
        final TextView MyTravelsOrderTime;
        final TextView MyTravelsOrderShipName;
        final TextView MyTravelsOrderDock;
        final TextView MyTravelsOrderMeal;
        final TextView MyTravelsOrderPriceMessage;
        final TextView MyTravelsOrderPriceNumber;
        final ImageView MyTravelsOrderImage;
        final Button MyTravelsStateButton;
        final RelativeLayout MyTravelsOrderStateLayout;
        final RelativeLayout MyTravelsOrderMessageLayout;
        final ImageView myTravelsOrderInviteIcon;

        public MyTravelsOrderViewHolder(View view) {
            this.MyTravelsOrderNumber
                    = (TextView) view.findViewById(R.id.my_travels_order_number);
            this.MyTravelsOrderState
                    = (TextView) view.findViewById(R.id.my_travels_order_state);
            this.MyTravelsOrderTime
                    = (TextView) view.findViewById(R.id.my_travels_order_time);
            this.MyTravelsOrderShipName
                    = (TextView) view.findViewById(R.id.my_travels_order_ship_name);
            this.MyTravelsOrderDock
                    = (TextView) view.findViewById(R.id.my_travels_order_dock);
            this.MyTravelsOrderMeal
                    = (TextView) view.findViewById(R.id.my_travels_order_meal);
            this.MyTravelsOrderPriceMessage
                    = (TextView) view.findViewById(R.id.my_travels_order_price_message);
            this.MyTravelsOrderPriceNumber
                    = (TextView) view.findViewById(R.id.my_travels_order_price_number);

            this.MyTravelsOrderImage
                    = (ImageView) view.findViewById(R.id.my_travels_order_image);
            this.MyTravelsStateButton
                    = (Button) view.findViewById(R.id.my_travels_state_button);

            this.MyTravelsOrderStateLayout
                    = (RelativeLayout) view.findViewById(R.id.my_travels_order_state_layout);
            this.MyTravelsOrderMessageLayout
                    = (RelativeLayout) view.findViewById(R.id.my_travels_order_message_layout);
            this.myTravelsOrderInviteIcon = (ImageView) view.findViewById(R.id.my_travels_order_invite_icon);
        }

    }
}
