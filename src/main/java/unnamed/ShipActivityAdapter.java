/*
 * Shows ship activities in a grid, each cell holding a circular image loaded by Picasso and a
 * title. ViewHolders are kept as view tags for recycling. The list is held by reference, so
 * changes to it appear only after the caller notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.view.CircleImageView;

import java.util.List;

public class ShipActivityAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ActivityItem> activities;

    public ShipActivityAdapter(Context context, List<ActivityItem> activities) {
        this.context = context;
        this.activities = activities;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only for fresh views; recycled ones already carry it in their tag.
        if(convertView == null) {
            ViewHolder holder = new ViewHolder();
            // Inflated with a null root, so layout parameters on the root of ship_activity_grid
            // are ignored.
            convertView = inflater.inflate(R.layout.ship_activity_grid, null);

            holder.image = (CircleImageView) convertView.findViewById(R.id.ship_activity_image);
            holder.word = (TextView) convertView.findViewById(R.id.ship_activity_word);

            convertView.setTag(holder);
        }

        // Reached for both fresh and recycled views, so the binding below is the same for both.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // The "@10p" suffix is appended to every imageUrl exactly as the item gives it; a null
        // imageUrl becomes "null@10p". fit() waits until the view has been measured and resizes
        // the image to its bounds, and centerCrop fills those bounds by cropping what overflows.
        Picasso.with(context)
                .load(activities.get(position).imageUrl + "@10p")
                .placeholder(R.mipmap.load_image)
                .fit()
                .centerCrop()
                .into(holder.image);

        holder.word.setText(activities.get(position).title);

        return convertView;
    }

    public static class ViewHolder {
        CircleImageView image;
        TextView word;
    }
}
