/*
 * Merges several child adapters into one list, putting a caption row before each section's items.
 * Counts, items, view types and views are all resolved by walking the sections in the order
 * addSection was called, counting one header plus the child's items per section. Subclasses supply
 * only the header view through getSectionView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionedAdapter extends BaseAdapter {
    private List<AdapterHolder> sections = new ArrayList<>();


    public void addSection(final String caption, final Adapter adapter) {
        sections.add(new AdapterHolder(caption, adapter));
    }

    /**
     * Each section adds its items plus one header: sections of 2 and 3 items give 7 rows.
     */
    public int getCount() {
        int total = 0;
        for (final AdapterHolder section : sections) {
            total += section.getAdapter().getCount() + 1;
        }
        return total;
    }


    /**
     * With sections of 2 and 3 items, position 0 gives the first section's holder, 2 gives its
     * item 1 (2 - 0 - 1), 3 gives the second holder and 5 gives its item 1 (5 - 3 - 1); positions
     * past the end give null.
     */
    public Object getItem(final int position) {
        int c = 0;
        for (final AdapterHolder section : sections) {
            if (position == c) {
                return section;
            }
            final int size = section.getAdapter().getCount() + 1;
            if (position < (c + size)) {
                return section.getAdapter().getItem(position - c - 1);
            }
            c += size;
        }
        return null;
    }


    public long getItemId(final int position) {
        return position;
    }


    /**
     * Type 0 is reserved for headers, and each child's types follow it in section order.
     */
    @Override public int getViewTypeCount() {
        int total = 1;
        for (final AdapterHolder section : sections) {
            total += section.getAdapter().getViewTypeCount();
        }
        return total;
    }

    /**
     * A child's types are shifted past those of earlier sections: if the first child has 2 types,
     * the second child's type 0 becomes 3. Positions past the end give -1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (final AdapterHolder section : sections) {
            if (position == 0) {
                return 0;
            }
            final int size = section.getAdapter().getCount() + 1;
            if (position < size) {
                return type + section.getAdapter().getItemViewType(position - 1);
            }
            position -= size;
            type += section.getAdapter().getViewTypeCount();
        }
        return -1;
    }


    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {
        int c = 0;
        int i = 0;
        for (final AdapterHolder section : sections) {
            if (position == c) {
                // The header view receives the section's index, counted from 0.
                return getSectionView(section.getTitle(), i, convertView, parent);
            }
            final int size = section.getAdapter().getCount() + 1;
            if (position < (c + size)) {
                return section.getAdapter().getView(position - c - 1, convertView, parent);
            }
            c += size;
            i++;
        }
        return null;
    }


    protected abstract View getSectionView(String caption, int section, View view, ViewGroup parent);
}
