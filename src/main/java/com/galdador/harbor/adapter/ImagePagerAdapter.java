/*
 * Banner pager adapter that shows one center-cropped ImageView per ShipObj and can report
 * Integer.MAX_VALUE pages so that the banners loop. The RecyclingPagerAdapter base passes earlier
 * views back into getView, and getPosition folds a pager position onto the data with a modulo.
 * Clicks reach a handler only when the adapter is built with the Handler constructor. The other
 * two constructors leave handler null, so taps do nothing.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.galdador.harbor.job.model.ShipObj;
import com.galdador.harbor.util.CommonUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager whose clicks are reported as messages to handler: 1002 with the ship id, 1004 (web
 * ad) or 1005 (hot event) with the whole ShipObj.
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context; // 要抽象成view的上下文
	/**
	 * Off unless setInfiniteLoop turns it on. When it is on and data exists, getCount becomes
	 * Integer.MAX_VALUE and positions wrap.
	 */
	private boolean isInfiniteLoop; // 是否允许无限循环，如果实现无限轮播效果应该开启此开关
	private List<ShipObj> bannerDataList = new ArrayList<ShipObj>();
	private Fragment fragment;
	private Handler handler;

	public ImagePagerAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public ImagePagerAdapter(Context context, Fragment fragment) {
		this.context = context;
		this.fragment = fragment;
	}

	public ImagePagerAdapter(Context context, List<ShipObj>bannerDataList) {
		this.context = context;
		// The caller's list is used directly, so a later setData clears and refills that same
		// list.
		this.bannerDataList = bannerDataList;
		this.isInfiniteLoop = false;
	}

	public void setData(List<ShipObj> data) {
		bannerDataList.clear();
		if (data != null) {
			bannerDataList.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list gives 0 even when looping. No page is then requested, so getPosition never
		// takes a modulo by zero.
		return isInfiniteLoop && !bannerDataList.isEmpty() ? Integer.MAX_VALUE : bannerDataList.size();
	}

	private int getPosition(int position) {
		// With 3 banners and looping on, pager position 7 maps to 7 % 3 = 1, the second banner.
		return isInfiniteLoop ? position % bannerDataList.size() : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 绑定数据
		view.setTag(holder);
		// A new listener is set on every bind, so it captures this call's position even on a
		// recycled view.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler == null) {
					return;
				}
				ShipObj shipObj = bannerDataList.get(getPosition(position));
				if (ShipObj.AdType.SHIP == shipObj.adType) {
					// 1002：打开船只详情
					Message msg = handler.obtainMessage(1002, shipObj.shipCode);
					// dispatchMessage runs the handler's callback at once on the clicking thread
					// instead of queueing the message.
					handler.dispatchMessage(msg);
				} else if (ShipObj.AdType.HOTEVENT == shipObj.adType) {
					// 1005：打开热门活动
					Message msg = handler.obtainMessage(1005, shipObj);
					handler.dispatchMessage(msg);
				} else {
					Log.v("ImagePagerAdapter","onclick webview:"+shipObj.adContent + "position:"+getPosition(position));
					// 1004：打开网页
					Message msg = handler.obtainMessage(1004,shipObj);
					handler.dispatchMessage(msg);
				}
			}
		});
		// The shipId field is what is passed as the image source.
		CommonUtils.loadImage(container.getContext(),
				bannerDataList.get(getPosition(position)).shipId, holder.imageView);
		return view;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		// Returns this so the call can be chained. getCount changes with this flag, so a pager
		// already bound to this adapter must be told of the change.
		return this;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

}
