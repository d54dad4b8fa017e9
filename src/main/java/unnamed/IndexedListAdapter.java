/*
 * Shows NameTriple entries in a list with a letter header above the first entry of each group. It
 * implements SectionIndexer by treating the first character of an entry's second value as its
 * section. For each row, getView gets the section from getSectionForPosition and shows the catalog
 * header only when getPositionForSection returns that same row. The list is held by reference, so
 * its order decides where headers appear.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.util.List;

public class IndexedListAdapter extends BaseAdapter implements SectionIndexer {

    private List<NameTriple> items = null;
    private Context context;

    public IndexedListAdapter(Context context, List<NameTriple> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps in the list reference, without copying it, and redraws. Later changes to that list
     * appear on the next refresh.
     */
    public void setItems(List<NameTriple> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public NameTriple getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id points to a different entry after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        NameTriple mContent = this.items.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The section is a char code. For a second value of "B" it is 66, which
        // getPositionForSection then searches for.
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);
                holder.catalog.setText(mContent.getSecond());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }

        holder.title.setText(items.get(position).getFirst());

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw char code of the first character without changing case; for example, 'C'
        // gives 67. An empty second value throws here. Headers therefore depend on second values
        // already being uppercase: for "a" the section is 97, but the search compares 'A' (65),
        // finds no match, and no header is shown.
        return items.get(position).getSecond().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // Returns null; in getView, sections are used only as char codes.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top returns the first index whose uppercased first character
        // equals the section, or -1 when none does. getView calls this once per row, so the cost
        // of drawing a row grows with the length of the list.
        int result = -1;
        String sectionStr;

        for (int i = 0; i < getCount(); i++) {

            sectionStr = items.get(i).getSecond().toUpperCase();// 获得大写首字母

            char first = sectionStr.charAt(0);// 转为char类型的首字母

            if (first == section) { // 如果相等，则返回索引位置
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Maps a string to its trimmed, uppercased first letter, or to "#" when that letter is not
     * A–Z. For example, " bob" gives "B" and "9x" gives "#". An empty or whitespace-only string
     * makes substring throw.
     */
    private String toSectionLetter(String s) {
        String result = s.trim().substring(0, 1).toUpperCase();

        if (!result.matches("[A-Z]")) {
            result = "#";
        }

        return result;
    }

    /**
     * 辅助类: 包含了列表项中所有界面组件.
     */
    static final class ViewHolder {
        TextView catalog;
        TextView title;
    }

}
