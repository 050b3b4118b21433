/*
 * Compound banner view that inflates a layout holding an AutoFlingPager, a GalleryIndicator and a
 * title TextView, and wires them together. Both constructors call initView, and the other methods
 * rely on the views it finds. setAdapter hands the adapter to the pager and registers a
 * BannerDataObserver, while the BannerPageListener set in initView keeps the indicator and title
 * in step with the selected page.
 */
package com.ralritia.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralritia.R;

/**
 * 广告轮播条
 */
public class Banner extends LinearLayout {
	private RelativeLayout indicatorLayout;
	/**
	 * Package-private so that BannerDataObserver and BannerPageListener can read these views and
	 * the adapter directly.
	 */
	AutoFlingPager pager;
	GalleryIndicator indicator;
	TextView title;
	BannerAdapter<?> adapter;

	/**
	 * 实例化Banner
	 * 
	 * @param context
	 * @param attrs
	 */
	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 实例化Banner
	 * 
	 * @param context
	 */
	public Banner(Context context) {
		super(context);
		initView(context);
	}

	private ViewPager.OnPageChangeListener createPageChangeListener() {
		return new BannerPageListener(this);
	}

	/**
	 * 初始化View
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		LayoutInflater.from(getContext()).inflate(R.layout.ad_banner, this, true);
		pager = (AutoFlingPager) findViewById(R.id.pager_adbanner);
		pager.setOnPageChangeListener(createPageChangeListener());
		// Sets the page scroll animation to 1000 ms through the pager's reflected scroller;
		// setDuration can change it later.
		pager.setDuration(1000);
		indicator = (GalleryIndicator) findViewById(R.id.indicator);
		title = (TextView) findViewById(R.id.tv_title);
		indicatorLayout = (RelativeLayout) findViewById(R.id.indicator_layout);

	}

	/**
	 * 设置轮播图适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(BannerAdapter<?> adapter) {
		this.adapter = adapter;
		pager.setAdapter(this.adapter);
		// The observer refreshes the indicator count and title when the adapter reports a data
		// change; each setAdapter call registers one more observer.
		this.adapter.registerDataSetObserver(new BannerDataObserver(this));
	}

	/**
	 * 设置每次翻页的时长
	 * 
	 * @param duration
	 *            ms为单位
	 */
	public void setDuration(int duration) {
		this.pager.setDuration(duration);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener goes to the pager rather than to this layout, so taps on the pages trigger
		// it.
		pager.setOnClickListener(l);
	}

	/**
	 * 设置标题栏显示
	 * 
	 * @param visibility
	 */
	public void setTitleVisibility(int visibility) {
		title.setVisibility(visibility);
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		// With the title shown, the indicator gets a fixed width of 100 dp converted with the
		// display density, for example 300 px at density 3.0; otherwise it spans the full width.
		if (visibility == View.VISIBLE) {
			params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, title.getContext().getResources()
					.getDisplayMetrics());
		} else
			params.width = LayoutParams.MATCH_PARENT;
		indicator.setLayoutParams(params);

	}
}
