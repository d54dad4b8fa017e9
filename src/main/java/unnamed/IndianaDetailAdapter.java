/*
 * Lists participation records: each row shows a masked phone number, a line with the entry count
 * and time, and an avatar loaded through CommonUtils. setItems replaces the list and appendItems
 * grows it; only appendItems notifies the list. Row views are reused through an IndianaItemHolder
 * kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.util.List;

import com.galdador.harbor.util.CommonUtils;
public class IndianaDetailAdapter extends BaseAdapter{

    private List<RecordPerson> items;
    private Context context;
    private Handler handler;

    public IndianaDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Clears the previous list before dropping it, so a list handed in earlier is emptied for its
     * other holders too; the new list is kept by reference and no refresh is requested here.
     */
    public void setItems(List<RecordPerson> data){
        if(items != null) {
            items.clear();
        }

        items = data;
    }

    /**
     * Adds into the list given to setItems, so that list must already exist and be mutable; a null
     * argument adds nothing but still triggers a refresh.
     */
    public void appendItems(List<RecordPerson> list){
        if(list != null){
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.indiana_detail_list_item, (ViewGroup)null, false);
            IndianaDetailAdapter.IndianaItemHolder newHolder = new IndianaDetailAdapter.IndianaItemHolder(convertView);
            convertView.setTag(newHolder);
        }

        RecordPerson record = this.items.get(position);
        IndianaDetailAdapter.IndianaItemHolder holder = (IndianaDetailAdapter.IndianaItemHolder)convertView.getTag();
        // 手机号中间四位以星号遮盖
        if(!TextUtils.isEmpty(record.phoneNumber) && record.phoneNumber.length() > 10) {
            String prefix = record.phoneNumber.substring(0, 3);
            String suffix = record.phoneNumber.substring(7, record.phoneNumber.length());
            holder.phone.setText(prefix + "****" + suffix);
        } else {
            holder.phone.setText(record.phoneNumber);
        }

        // The line reads as participated N times, then two spaces and the record time.
        holder.content.setText("参与了" + record.count + "人次  " + record.time);
        CommonUtils.loadSmallImage(this.context, record.url, holder.avatar, R.mipmap.ic_default_avatar);
        return convertView;
    }

    class IndianaItemHolder {
        ImageView avatar;
        TextView phone;
        TextView content;

        public IndianaItemHolder(View view) {
            this.avatar = (ImageView)view.findViewById(R.id.indiana_detail_list_item_avatar);
            this.phone = (TextView)view.findViewById(R.id.indiana_detail_list_item_phoenNumb);
            this.content = (TextView)view.findViewById(R.id.indiana_detail_list_item_content);
        }
    }
}
