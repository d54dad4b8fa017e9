/*
 * Shows a grid of quick entries built from IntStringPair items. Each cell has an image that
 * Picasso loads from the pair's code, shown with a placeholder, and a text label from its message.
 * Views are recycled through a ViewHolder stored as each cell's tag.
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

public class QuickEntryAdapter extends BaseAdapter {

    private List<IntStringPair> quickEntries;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference. The inflater is created once here and reused for every
     * cell.
     */
    public QuickEntryAdapter(List<IntStringPair> quickEntries, Context context) {
        this.quickEntries = quickEntries;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return quickEntries.size();
    }

    @Override
    public Object getItem(int i) {
        return quickEntries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;

        if (view == null) {
            // Inflated with a null root, so layout parameters declared on the item's root element
            // are not applied.
            itemView = inflater.inflate(R.layout.quick_entry_grid, null);
            ViewHolder holder = new ViewHolder();

            holder.icon = (ImageView) itemView.findViewById(R.id.quick_entry_image);
            holder.label = (TextView) itemView.findViewById(R.id.quick_entry_text);

            itemView.setTag(holder);
        }

        // Read back for both new and recycled cells, so the binding below runs the same way in
        // either case.
        ViewHolder holder = (ViewHolder) itemView.getTag();

        // The placeholder shows until the load finishes. Loading into the same ImageView cancels
        // any earlier Picasso request for it, so a recycled cell does not show the previous
        // entry's icon.
        Picasso.with(context)
                .load(quickEntries.get(i).code)
                .placeholder(R.mipmap.load_image)
                .into(holder.icon);

        holder.label.setText(quickEntries.get(i).message);

        return itemView;
    }

    public static class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
