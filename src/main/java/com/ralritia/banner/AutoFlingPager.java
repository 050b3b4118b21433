/*
 * ViewPager that turns pages on a timer and lets callers set how long each page scroll animates.
 * startAutoFling posts a delayed message to an AutoFlingHandler, which calls scrollToNext and then
 * startAutoFling again, so pages keep turning every autoFlingTime ms until stopAutoFling removes
 * the pending message. Touch input pauses the timer while a finger is down and restarts it on
 * release. scrollToNext casts the adapter to BannerAdapter, so the pager expects that adapter
 * type.
 */
package com.ralritia.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class AutoFlingPager extends ViewPager {
	/**
	 * Delay between automatic page turns in milliseconds; it is read each time startAutoFling
	 * posts, so a new value applies from the next scheduling.
	 */
	private int autoFlingTime = 4000;
	private Handler handler;
	private final int autoFlingMessageCode = 0;

	public AutoFlingPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoFlingPager(Context context) {
		super(context);
	}

	final void scrollToNext() {
		BannerAdapter<?> baseAdapter = (BannerAdapter<?>) getAdapter();
		// 如果含有数据，则项翻页
		if (baseAdapter.getDataCount() > 0) {
			int nowIndex = getCurrentItem();
			setCurrentItem(nowIndex + 1 % baseAdapter.getDataCount());
		}

	}

	public void startAutoFling() {
		// Removing any pending message first keeps repeated calls from queuing extra turns that
		// would shorten the interval.
		stopAutoFling();
		if (handler == null)
			handler = new AutoFlingHandler(this);
		Message msg = handler.obtainMessage(autoFlingMessageCode);
		handler.sendMessageDelayed(msg, autoFlingTime);
	}

	/**
	 * 停止翻页
	 */
	public void stopAutoFling() {
		if (handler != null) {
			handler.removeMessages(autoFlingMessageCode);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Any event other than ACTION_UP, including ACTION_CANCEL, stops the timer; only a release
		// restarts it.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			startAutoFling();
		} else {
			stopAutoFling();
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 设置自动翻页时间
	 * 
	 * @param autoFlingTime
	 */
	public void setAutoFlingTime(int autoFlingTime) {
		this.autoFlingTime = autoFlingTime;
	}

	/**
	 * 设置手动翻页时间
	 * 
	 * @param time
	 */
	public void setDuration(int time) {
		Field mScroller;
		try {
			// Replaces the pager's scroller through reflection on its field "mScroller"; on any
			// failure it only logs and keeps the default timing.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FlingScroller s = new FlingScroller(getContext());
			s.setFlingDuration(time);
			mScroller.set(this, s);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
