/*
 * Shows articles in a list, each row with a section header, a poster image, a title, a summary and
 * a time. The adapter owns its own ArrayList: setItems copies the given data in place of the old
 * content and appendItems adds to the end, both refreshing the list. Rows reuse a PostItemHolder
 * stored in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.view.MySectionHeader;

import java.util.ArrayList;
import java.util.List;

import com.galdador.harbor.util.CommonUtils;
public class PostListAdapter extends BaseAdapter {

    Context context;
    List<Article> items;

    public PostListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Clearing first means a null argument leaves the list empty rather than keeping old rows.
     */
    public void setItems(List<Article> data){
        items.clear();
        if(data != null){
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Expects a non-null list; its articles are added in order after the current ones.
     */
    public void appendItems(List<Article> data){
        for(Article item : data){
            items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions give null instead of throwing.
        return i>=0 && i < getCount() ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PostItemHolder holder = null;
        if (view != null) {
            holder = (PostItemHolder) view.getTag();
        }else {
            LayoutInflater inflater = (LayoutInflater) viewGroup.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.post_list_item, null);
            holder = new PostItemHolder();
            assert view != null;
            holder.sectionHeader = (MySectionHeader) view.findViewById(R.id.section_header);
            holder.poster = (ImageView) view.findViewById(R.id.post_poster);
            holder.title = (TextView) view.findViewById(R.id.post_title);
            holder.summary = (TextView) view.findViewById(R.id.post_content_summary);
            holder.time = (TextView) view.findViewById(R.id.post_time);
            view.setTag(holder);
        }

        Article item = (Article) getItem(i);
        // Every row's header gets the same default post type title, whatever the article.
        holder.sectionHeader.setTitle(context.getResources().getString(R.string.default_post_type));
        CommonUtils.loadImage(holder.poster.getContext(), item.posterUrl, holder.poster);
        holder.title.setText(item.title);
        holder.time.setText(item.time);
        holder.summary.setText(item.summary);
        return view;
    }

    public static class PostItemHolder{

        public MySectionHeader sectionHeader;
        public ImageView poster;
        public TextView title;
        public TextView summary;
        public TextView time;
    }

}
