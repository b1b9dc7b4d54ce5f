/*
 * Abstract adapter for a vertical pager. Subclasses supply the page count and page creation,
 * removal and matching, while this base keeps a DataSetObservable. The pager registers an
 * observer, and notifyDataSetChanged calls onChanged on every registered observer.
 */
package com.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

/**
 * 竖向viewpager(com.widget.VerticalViewPager)的适配器基类
 * 
 * 用法同PagerAdapter：instantiateItem把页面view加入container并返回它，
 * destroyItem把它移除，isViewFromObject判断页面view是否是该对象。
 */
public abstract class VerticalPagerAdapterBase {
	private final DataSetObservable mObservable = new DataSetObservable();

	/**
	 * 获取页面数量
	 */
	public abstract int getCount();

	/**
	 * 创建position位置的页面，加入container，返回页面对象
	 */
	public abstract Object instantiateItem(View container, int position);

	/**
	 * 从container中移除position位置的页面
	 */
	public abstract void destroyItem(View container, int position,
			Object object);

	/**
	 * 页面view是否对应instantiateItem返回的对象
	 */
	public abstract boolean isViewFromObject(View view, Object object);

	/**
	 * 数据改变，通知注册的viewpager
	 */
	public void notifyDataSetChanged() {
		mObservable.notifyChanged();
	}

	/**
	 * viewpager设置适配器时注册
	 */
	public void registerDataSetObserver(DataSetObserver observer) {
		// DataSetObservable throws IllegalArgumentException for a null observer and
		// IllegalStateException for one already registered. Unregistering one that isn't
		// registered also throws IllegalStateException.
		mObservable.registerObserver(observer);
	}

	/**
	 * viewpager换掉适配器时注销
	 */
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}
}
