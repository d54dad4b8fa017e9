/*
 * Lists the user's messages, one row each with a timestamp, the title wrapped in corner brackets,
 * and the body text. Rows are inflated once and then recycled through a holder kept in the view
 * tag. A listener for link taps is taken in the constructor and held in a field, and the nested
 * interface defines its callback.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<Message2> messages;
    private final OnItemUrlClickListener urlClickListener;

    public MyMessageAdapter(Context context, List<Message2> messages, OnItemUrlClickListener listener) {

        this.context = context;
        this.messages = messages;
        urlClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_my_message, null, false);
            convertView.setTag(new MessageViewHolder(convertView));
        }
        MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
        holder.timeView.setText(messages.get(position).timestamp);
        // For a title "Notice" the row shows 【Notice】; a null title is concatenated as the text
        // "null" inside the brackets.
        holder.titleView.setText("【" + messages.get(position).title + "】");
        holder.infoView.setText(messages.get(position).content);
        return convertView;
    }

    /**
     * Caches the four text views of a row, built once per inflated row and kept in its tag.
     */
    class MessageViewHolder {

        final TextView titleView;
        final TextView infoView;
        final TextView urlInfoView;
        final TextView timeView;

        public MessageViewHolder(View convertView) {

            titleView = (TextView) convertView.findViewById(R.id.item_my_message_title);
            infoView = (TextView) convertView.findViewById(R.id.item_my_message_info);
            urlInfoView = (TextView) convertView.findViewById(R.id.item_my_message_url_info);
            timeView = (TextView) convertView.findViewById(R.id.item_my_message_time);
        }
    }

    /**
     * 处理item中的URL点击事件
     */
    public interface OnItemUrlClickListener {
        /**
         * Called with the view that was tapped.
         */
        public void onItemUrlClick(View view);
    }
}
