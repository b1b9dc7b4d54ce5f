/*
 * Pager adapter that builds one PhotoView per image address when the pager asks for that page and
 * removes it when the page is dropped. Each page loads through ImageUtil.showImg at 320x640 with
 * no cropping, with default_bg_shu as fallback. A tap either clears the SlidingDrawer's background
 * to fully transparent and animates it closed, or finishes the hosting activity, depending on
 * needList. A null list counts as zero pages.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;

import com.enums.IMG_SHOW_TYPE;
import com.pelsatro.R;
import com.utils.ImageUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片批量查看界面的具体内容（抽屉中的viewpager），每页一张可缩放的大图。
 * 有列表时点击图片关闭抽屉回到列表，否则关闭界面。
 */
public class ImageBatchShowInfoAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<String> images;
	private boolean needList;
	private SlidingDrawer sd_sliding;

	public ImageBatchShowInfoAdapter(Context context, ArrayList<String> images,
			boolean needList, SlidingDrawer sd_sliding) {
		this.context = context;
		this.images = images;
		this.needList = needList;
		this.sd_sliding = sd_sliding;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView pv = new PhotoView(context);
		pv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// The finish branch casts context to Activity, so callers passing needList false
				// must construct this with an Activity.
				if (needList) {// 回到列表
					sd_sliding.setBackgroundColor(Color.parseColor("#00000000"));
					sd_sliding.animateClose();
				} else {
					((Activity) context).finish();
				}
			}
		});
		ImageUtil.showImg(context, pv, images.get(position),
				R.drawable.default_bg_shu, 320, 640, IMG_SHOW_TYPE.IMG_NONE);
		// Index 0 puts the page at the front of the container's children. The same view is
		// returned, so isViewFromObject can match it by identity.
		container.addView(pv, 0);
		return pv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
