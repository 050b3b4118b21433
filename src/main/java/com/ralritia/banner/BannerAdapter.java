package com.ralritia.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 广告轮播条适配器
 */
public abstract class BannerAdapter<T> extends PagerAdapter {
	protected List<T> items;
	private List<View> recycledViews = new LinkedList<View>();

	/**
	 * 返回图片标题
	 * 
	 * @param index
	 * @return
	 */
	public abstract String getTitle(int index);

	/**
	 * 创建View
	 * 
	 * @param context
	 * @return
	 */
	public abstract View createView(Context context);

	/**
	 * 为View绑定数据项
	 * 
	 * @param dataItem
	 * @param index
	 */
	public abstract void bindView(T dataItem, View view, int index);

	public T getItem(int index) {
		return items != null ? items.get(index) : null;
	}

	@Override
	public int getCount() {
		// Reports Integer.MAX_VALUE pages so the pager can keep moving forward; positions are
		// reduced modulo the data size. An empty list gives no pages.
		return getDataCount() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Position 7 with 3 items binds item 1, because instantiateView takes the position modulo
		// the data count.
		return instantiateView(container, position);
	}

	/**
	 * 重现父类的新建View实例的方法
	 * 
	 * @param container
	 * @param position
	 * @return
	 */
	public View instantiateView(ViewGroup container, int position) {
		// 如果无数据，则位置取0
		int itemPos = getDataCount() == 0 ? 0 : (position % getDataCount());
		// 从View缓存中取出View
		View view = (recycledViews.size() == 0) ? createView(container.getContext()) : recycledViews.remove(0);
		// 绑定View
		bindView(getItem(itemPos), view, itemPos);
		if (view != null)
			container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
		// Removed pages are kept for reuse, so createView runs only when no spare view exists.
		recycledViews.add((View) view);
	}

	public int getDataCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// Forces every page to be rebuilt after notifyDataSetChanged.
		return POSITION_NONE;
	}
}
