/*
 * Page-change listener that maps the pager's unbounded position back to a data index by modulo,
 * then updates the banner's indicator and title. It also asks the pager's parent not to intercept
 * touches while the user drags.
 */
package com.ralritia.banner;

import android.os.Build;
import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
	final Banner banner;

	BannerPageListener(Banner banner) {
		this.banner = banner;
	}
	

	@Override
	public void onPageSelected(int index) {
		if ( banner.adapter != null ) {
			// For example, pager position 7 with 3 data items gives index 1.
			index = index % banner.adapter.getDataCount();
			
			banner.indicator.setSeletion(index);
			banner.title.setText(banner.adapter.getTitle(index));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// API 10及以下，滑动时阻止父控件拦截触摸事件
		if(Build.VERSION.SDK_INT <= 10 )
			banner.pager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 拖动时阻止父控件拦截触摸事件
		if ( state == ViewPager.SCROLL_STATE_DRAGGING ) {
			banner.pager.getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		
	}
}
