/*
 * Binds a fixed list of ActionDetail rows into a list, each row showing a name, an image loaded
 * through Picasso and an introduction. Views are recycled through a holder stored in the view's
 * tag, so findViewById runs only when a row is first inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;

import java.util.List;

public class ActivityDetailAdapter extends BaseAdapter{
    private List<ActionDetail> items;
    private Context context;
    private LayoutInflater inflater;

    public ActivityDetailAdapter(Context context, List<ActionDetail> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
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
    public boolean isEnabled(int position) {
        // Returning false for every position makes every row neither clickable nor selectable in
        // the list.
        return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActivityDetailHolder holder = null;
        // A null convertView means no recycled row is available, so the holder is built once and
        // tagged here and later reuses skip the view lookups.
        if (convertView == null) {
            holder = new ActivityDetailHolder();
            convertView = inflater.inflate(R.layout.activity_detail_list, null);

            holder.title = (TextView)convertView.findViewById(R.id.activity_name);
            holder.image = (ImageView)convertView.findViewById(R.id.activity_image);
            holder.description = (TextView)convertView.findViewById(R.id.activity_introduce);
            convertView.setTag(holder);
        }else {
            holder = (ActivityDetailHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position).name);
        // The suffix is appended to every image URL before loading; the placeholder shows until
        // the download finishes, and fit with centerCrop scales the image to fill the ImageView.
        Picasso.with(context).load(items.get(position).imageUrl+"@30p").placeholder(R.mipmap.load_image).fit().centerCrop().into(holder.image);
        holder.description.setText(items.get(position).introduction);
        return convertView;
    }

    public static class ActivityDetailHolder{
        TextView title, description;
        ImageView image;

    }
}
