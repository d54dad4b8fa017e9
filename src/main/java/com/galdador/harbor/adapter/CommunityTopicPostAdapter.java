/*
 * List adapter for article summaries, with each row showing a section header, poster image, title,
 * time and summary. setData replaces the contents and appendData adds to the end, and both call
 * notifyDataSetChanged so the list redraws. The adapter owns its list and copies references into
 * it, so later changes to a caller's list are not seen. getView reuses rows through a ViewHolder
 * kept in the view tag.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.model.ArticleSummary;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.view.MySectionHeader;

import java.util.ArrayList;
import java.util.List;

public class CommunityTopicPostAdapter extends BaseAdapter {
    List<ArticleSummary> topicPosts;
    Context mContext;

    public CommunityTopicPostAdapter(Context context) {
        mContext = context;
        topicPosts = new ArrayList<>();
    }


    public void setData(List<ArticleSummary> list) {
        // A null argument just empties the adapter.
        topicPosts.clear();
        if (list != null) {
            topicPosts.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<ArticleSummary> list) {
        // list must not be null because it is iterated directly. Items are added in order and
        // duplicates are kept.
        for (ArticleSummary item : list) {
            topicPosts.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topicPosts == null ? 0 : topicPosts.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0..count-1 return null instead of throwing.
        return ((position >= 0) && (position < getCount())) ? topicPosts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder;

        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // The inflater comes from the parent's context, while the header text below is read
            // through mContext.
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.post_list_item, null);

            viewHolder = new ViewHolder();

            assert view != null;
            viewHolder.sectionHeader = (MySectionHeader) view
                    .findViewById(R.id.section_header);
            viewHolder.ivPostPoster = (ImageView) view
                    .findViewById(R.id.post_poster);
            viewHolder.tvPostTitle = (TextView) view
                    .findViewById(R.id.post_title);
            viewHolder.tvPostSummary = (TextView) view
                    .findViewById(R.id.post_content_summary);
            viewHolder.tvPostTime = (TextView) view
                    .findViewById(R.id.post_time);

            view.setTag(viewHolder);
        }

        // The list only asks for positions below getCount(), so p is a real item here.
        final ArticleSummary p = (ArticleSummary) getItem(position);

        // Every row gets the same default title from resources, whatever the article.
        viewHolder.sectionHeader.setTitle(mContext.getResources().getString(R.string.default_post_type));
        CommonUtils
                .loadImage(viewHolder.ivPostPoster.getContext(), p.imageUrl,
                        viewHolder.ivPostPoster);
        viewHolder.tvPostTitle.setText(p.title);
        viewHolder.tvPostTime.setText(p.timestamp);
        viewHolder.tvPostSummary.setText(p.content);

        return view;
    }

    public static class ViewHolder {
        public MySectionHeader sectionHeader;
        public ImageView ivPostPoster;
        public TextView tvPostTitle;
        public TextView tvPostSummary;
        public TextView tvPostTime;
    }

}
