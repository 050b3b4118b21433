/*
 * Scroller that ignores any duration passed to startScroll and uses flingDuration instead, 2000 ms
 * unless setFlingDuration changes it, so page scrolls take a fixed time.
 */
package com.ralritia.banner;

import android.content.Context;
import android.widget.Scroller;

public class FlingScroller extends Scroller {
	private int flingDuration = 2000;

	public FlingScroller(Context context) {
		super(context);
	}

	public void setFlingDuration(int duration) {
		flingDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, flingDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, flingDuration);
	}
}
