/*
 * Supplies the pages of a ViewPager, where each page is a freshly inflated item layout showing one
 * image. The image comes either from a URL array, loaded through Picasso, or from a drawable
 * resource id array, depending on which constructor built the adapter. The page count is fixed
 * from that array at construction. instantiateItem adds each page to the container and returns the
 * page view itself as the page key. destroyItem removes that same view, and isViewFromObject
 * matches by identity. The page at position count - 1 shows a button wired to the supplied
 * listener.
 */
package com.galdador.harbor.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;

public class CustomImageViewPagerAdapter extends PagerAdapter {

	private Context context;
	private int count;
	private LayoutInflater inflater;
	private int[] imgIds;
	private String[] imgUrls;
	private View.OnClickListener lastPageOnClickListener;

	public CustomImageViewPagerAdapter(int[] imgIds, Context context,
			View.OnClickListener lastPageOnClickListener) {
		this.imgIds = imgIds;
		this.context = context;
		// A null array gives 0 pages, so instantiateItem is never called and the other array never
		// has to be set.
		count = (imgIds != null) ? imgIds.length : 0;
		this.lastPageOnClickListener = lastPageOnClickListener;
		this.inflater = LayoutInflater.from(context);
	}

	public CustomImageViewPagerAdapter(String[] imgUrls, Context context,
			View.OnClickListener lastPageOnClickListener) {
		this.imgUrls = imgUrls;
		this.context = context;
		count = (imgUrls != null) ? imgUrls.length : 0;
		this.lastPageOnClickListener = lastPageOnClickListener;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view as its key object, so identity is the whole
		// test.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = inflater.inflate(R.layout.custom_view_pager_item, container,
				false);
		ImageView pagerImage = (ImageView) v.findViewById(R.id.pager_picture);

		// Any non-empty URL array wins; otherwise imgIds is indexed. The "@50p" suffix is appended
		// to every URL, and the same placeholder covers both the loading and the failed state.
		if (imgUrls != null && imgUrls.length != 0) {
			Picasso.with(context)
			.load(imgUrls[position] + "@50p")
			.placeholder(R.mipmap.ic_default_image_placeholder)
			.error(R.mipmap.ic_default_image_placeholder)
			.fit()
			.centerInside()
			.into(pagerImage);
		} else {
			pagerImage.setImageResource(imgIds[position]);
		}
		ImageView lastPageButton = (ImageView) v
				.findViewById(R.id.pager_button);

		container.addView(v);
		// With count 3, only position 2 reveals the button. Views are inflated anew for every
		// page, so the other pages keep the layout's own visibility, and a null listener leaves
		// the button shown but without a click handler.
		if (position == count - 1) {
			lastPageButton.setVisibility(View.VISIBLE);
			if (lastPageOnClickListener != null) {
				lastPageButton.setOnClickListener(lastPageOnClickListener);
			}
		}

		return v;
	}
}
