/*
 * Shows the user's trip orders. Each row has an order number, state, a ship or remark line, a dock
 * or time line, price, image and an action button. The button's text, colors and background follow
 * the order's numeric status. Which layout and which button styling apply is chosen by two string
 * fields: orderType ("0" or "1") and orderFriendState ("1" or "2"). Button taps go to one
 * OnButtonInItemClickListener. Each button carries a Bundle tag with its text, row position and
 * order type, so the listener can tell rows and actions apart.
 */
package unnamed;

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

import java.util.List;

/**
 * 我的行程
 */
public class TravelOrderAdapter extends BaseAdapter {

    /**
     * Static accessor returning the listener given to the constructor.
     */
    public static OnButtonInItemClickListener getButtonListener(TravelOrderAdapter travelOrderAdapter) {
        return travelOrderAdapter.buttonListener;
    }

    private final Context context;
    private final List<TravelOrder> orders;
    private final OnButtonInItemClickListener buttonListener;
    /**
     * Templates only: each bind puts a new drawable made from one of these onto a button, never
     * the instance itself.
     */
    private Drawable drawableFilledBlue, drawableBlueFilled;
    private Drawable drawableDity;
    private Drawable drawableRed;
    private int colorRmb;
    private int colorButton;
    private int colorAccent;
    private int colorSecondary;
    private int colorIcon;
    private final int statusNormal = 0;
    private final int statusRefund = 1;

    public TravelOrderAdapter(Context context, List<TravelOrder> orders, OnButtonInItemClickListener listener) {
        this.context = context;
        this.orders = orders;
        buttonListener = listener;

        // Colors and drawables are resolved once here rather than on every bind; each row's button
        // gets its own copy of a drawable.
        colorRmb = context.getResources().getColor(R.color.rmb_color);
        colorButton = context.getResources().getColor(R.color.button_color);
        colorAccent = context.getResources().getColor(R.color.accent);
        colorSecondary = context.getResources().getColor(R.color.secondary_text);
        colorIcon = context.getResources().getColor(R.color.icons);

        drawableFilledBlue = context.getResources().getDrawable(R.drawable.button_background_f_blue );
        drawableBlueFilled = context.getResources().getDrawable(R.drawable.button_background_blue_f );
        drawableDity = context.getResources().getDrawable(R.drawable.button_background_dity);
        drawableRed = context.getResources().getDrawable(R.drawable.button_background_red);
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);

    }

    private View bindView(View convertView, int position) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_my_travels_list, null, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }
        OrderViewHolder holder = (OrderViewHolder) convertView.getTag();

        TravelOrder order = orders.get(position);
        // State labels and button texts are looked up by state number, so both arrays need an
        // entry at every index from 0 to 5.
        String[] orderStatus = context.getResources().getStringArray(R.array.my_travel_order_states);
        String[] orderButtons = context.getResources().getStringArray(R.array.my_travel_order_button);

        // A payment of "120" gives " ¥ 120"; a null or empty payment shows " ¥ 0".
        String price = TextUtils.isEmpty(order.payment) ? " ¥ 0" : " ¥ " + order.payment;

        // Friend state "1" hides the invite icon and the extra text; "2" shows the invite icon and
        // hides the text.
        if (TextUtils.equals(order.orderFriendState, "1")) {
            holder.inviteIconView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.GONE);
        } else if (TextUtils.equals(order.orderFriendState, "2")) {
            holder.inviteIconView.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
        } else if (TextUtils.equals(order.orderType, String.valueOf(1))) {

        }
        holder.orderNumberView.setText("订单编号 : " +order.orderNumber);
        // Type "0" shows the companion count, the ship name, and a dock line joining harbour,
        // action and reserve time with " ・ ", e.g. "A ・ B ・ C". Type "1" hides the count and
        // invite icon, shows the extra text, and fills the two lines with the remark and the
        // reserve time instead.
        if (TextUtils.equals(order.orderType, String.valueOf(0))) {
            holder.friendNumLayout.setVisibility(View.VISIBLE);

            holder.friendCountView.setText(order.orderFriendNum);
            holder.shipNameView.setText(order.shipName);


            holder.dockView.setText(order.harbour + " ・ " + order.action + " ・ " + order.reserveTime);
        } else if (TextUtils.equals(order.orderType, String.valueOf(1))) {
            holder.friendNumLayout.setVisibility(View.GONE);
            holder.inviteIconView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.shipNameView.setText(order.orderRemark);
            holder.dockView.setText(order.reserveTime);
        }
        holder.priceView.setText(price);

        // A null or empty URL loads the default image directly; otherwise the default serves as
        // placeholder while the URL loads.
        if (!TextUtils.isEmpty(order.orderImageUrl)) {

            Picasso.with(context)
                    .load(order.orderImageUrl)
                    .placeholder(R.drawable.ic_default_order_img)
                    .into(holder.imageView);
        } else {
            Picasso.with(context)
                    .load(R.drawable.ic_default_order_img)
                    .into(holder.imageView);
        }

        // orderStatus must be an integer string, or parseInt throws NumberFormatException; its
        // value picks the label, colors and button below.
        int state = Integer.parseInt(order.orderStatus);
        // Type "1" is checked together with friend state "1", so an order with friend state "2"
        // and type "1" takes this full-styling branch, not the one below.
        if (TextUtils.equals(order.orderFriendState, "1") || TextUtils.equals(order.orderType, String.valueOf(1))) {

            // Styling per state, with button text orderButtons[state]. States 0 and 1 use the rmb
            // color for the state, and the filled-blue background with icon-colored button text.
            // State 2 uses the secondary color and the red background with rmb-colored text.
            // States 3 and 4 use the button color for both, on the blue-filled background. State 5
            // uses the accent color for the state, with the same blue-filled button.
            switch (state) {
                case 0:
                    holder.stateView.setTextColor(colorRmb);
                    holder.actionButton.setTextColor(colorIcon);
                    // getConstantState().newDrawable() gives each button its own Drawable; one
                    // Drawable instance keeps a single set of bounds and a single callback, so
                    // sharing it between rows would mix them.
                    holder.actionButton.setBackground(drawableFilledBlue.getConstantState().newDrawable());
                    holder.stateView.setText(orderStatus[state]);
                    holder.actionButton.setText(orderButtons[state]);
                    break;
                case 1:
                    holder.stateView.setTextColor(colorRmb);
                    holder.actionButton.setBackground(drawableFilledBlue.getConstantState().newDrawable());
                    holder.actionButton.setTextColor(colorIcon);
                    holder.stateView.setText(orderStatus[state]);
                    holder.actionButton.setText(orderButtons[state]);
                    break;
                case 4:
                    holder.stateView.setTextColor(colorButton);
                    holder.actionButton.setBackground(drawableBlueFilled.getConstantState().newDrawable());
                    holder.actionButton.setTextColor(colorButton);
                    holder.stateView.setText(orderStatus[state]);
                    holder.actionButton.setText(orderButtons[state]);
                    break;
                case 5:
                    holder.stateView.setTextColor(colorAccent);
                    holder.stateView.setText(orderStatus[state]);
                    holder.actionButton.setTextColor(colorButton);
                    holder.actionButton.setBackground(drawableBlueFilled.getConstantState().newDrawable());
                    holder.actionButton.setText(orderButtons[state]);
                    break;
                case 2:
                    holder.stateView.setTextColor(colorSecondary);
                    holder.actionButton.setBackground(drawableRed.getConstantState().newDrawable());
                    holder.actionButton.setTextColor(colorRmb);
                    holder.stateView.setText(orderStatus[state]);
                    holder.actionButton.setText(orderButtons[state]);
                    break;
                case 3:
                    holder.stateView.setTextColor(colorButton);
                    holder.actionButton.setBackground(drawableBlueFilled.getConstantState().newDrawable());
                    holder.actionButton.setTextColor(colorButton);
                    holder.stateView.setText(orderStatus[state]);
                    holder.actionButton.setText(orderButtons[state]);

            }
        } else if (TextUtils.equals(order.orderFriendState, "2")) {
            // Only the state label follows the state here; the button styling after the switch is
            // the same for every state.
            switch (state) {
                case 0:
                    holder.stateView.setTextColor(colorRmb);
                    holder.stateView.setText(orderStatus[state]);
                    break;
                case 1:
                    holder.stateView.setTextColor(colorRmb);
                    holder.stateView.setText(orderStatus[state]);
                    break;
                case 4:
                    holder.stateView.setTextColor(colorButton);
                    holder.stateView.setText(orderStatus[state]);
                    break;
                case 5:
                    holder.stateView.setTextColor(colorAccent);
                    holder.stateView.setText(orderStatus[state]);
                    break;
                case 2:
                    holder.stateView.setTextColor(colorSecondary);
                    holder.stateView.setText(orderStatus[state]);
                    break;
                case 3:
                    holder.stateView.setTextColor(colorButton);
                    holder.stateView.setText(orderStatus[state]);
            }
            holder.actionButton.setTextColor(colorButton);
            holder.actionButton.setBackground(drawableBlueFilled.getConstantState().newDrawable());
            // orderButtons[5] is shown whatever the state, e.g. a state-0 order with friend state
            // "2" shows the state-0 label but the state-5 button text.
            holder.actionButton.setText(orderButtons[5]);
        }

        // A fresh listener is set on every bind; it only forwards the tapped button, so the row
        // details come from the tag set below.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.onButtonInItemClick(v);
            }
        });
        // The text is read back after the branches above set it, so the tag records the label
        // actually shown on the button.
        String buttonText = holder.actionButton.getText().toString();


        // Keys are "buttonText" (string), "position" (int) and "orderType" (string); a listener
        // reads them with the matching Bundle getters, e.g. getInt("position").
        Bundle data = new Bundle();
        data.putString("buttonText", buttonText);
        data.putInt("position", position);
        data.putString("orderType", orders.get(position).orderType);
        holder.actionButton.setTag(data);
        return convertView;
    }

    /**
     * Caches the row's child views so each bind skips findViewById; built once per inflated row
     * and kept in its tag.
     */
    class OrderViewHolder {

        final TextView orderNumberView;
        final TextView stateView;
        final TextView shipNameView;
        final TextView dockView;
        final ImageView imageView;
        final Button actionButton;
        final TextView priceLabelView;
        final TextView priceView;
        final TextView friendCountView;
        final RelativeLayout stateLayout;
        final RelativeLayout messageLayout;
        final RelativeLayout friendNumLayout;
        final ImageView inviteIconView;
        final TextView textView;


        public OrderViewHolder(View convertView) {

            orderNumberView = (TextView) convertView.findViewById(R.id.my_travels_order_number);
            stateView = (TextView) convertView.findViewById(R.id.my_travels_order_state);
            shipNameView = (TextView) convertView.findViewById(R.id.my_travels_order_ship_name);
            dockView = (TextView) convertView.findViewById(R.id.my_travels_order_dock);
            priceLabelView = (TextView) convertView.findViewById(R.id.my_travels_order_price_message);
            priceView = (TextView) convertView.findViewById(R.id.my_travels_order_price_number);
            friendCountView = (TextView) convertView.findViewById(R.id.my_travels_order_friend_digit);
            imageView = (ImageView) convertView.findViewById(R.id.my_travels_order_image);
            actionButton = (Button) convertView.findViewById(R.id.my_travels_state_button);
            stateLayout = (RelativeLayout) convertView.findViewById(R.id.my_travels_order_state_layout);
            messageLayout = (RelativeLayout) convertView.findViewById(R.id.my_travels_order_message_layout);
            friendNumLayout = (RelativeLayout) convertView.findViewById(R.id.my_travels_order_friend_num_layout);
            inviteIconView = (ImageView) convertView.findViewById(R.id.my_travels_order_invite_icon);
            textView = (TextView) convertView.findViewById(R.id.my_travels_order_text);
        }
    }

    /**
     * 处理item中的Button点击事件
     */
    public interface OnButtonInItemClickListener {
        /**
         * Receives the tapped action button, whose tag is the Bundle built in bindView.
         */
        public void onButtonInItemClick(View view);
    }


}
