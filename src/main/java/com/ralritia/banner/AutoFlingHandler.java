/*
 * Handler that, on any message, moves its pager one page forward and then calls startAutoFling
 * again, so automatic page turns repeat in a loop.
 */
package com.ralritia.banner;

import android.os.Handler;
import android.os.Message;

class AutoFlingHandler extends Handler {
	final AutoFlingPager pager;

	AutoFlingHandler(AutoFlingPager pager) {
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		pager.scrollToNext();
		pager.startAutoFling();
	}
}
