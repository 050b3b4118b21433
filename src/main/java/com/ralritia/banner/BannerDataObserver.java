package com.ralritia.banner;

import android.database.DataSetObserver;

class BannerDataObserver extends DataSetObserver {
	final Banner banner;

	BannerDataObserver(Banner banner) {
		super();
		this.banner = banner;
	}

	@Override
	public void onChanged() {
		// Resetting the count also returns the indicator selection to the first dot.
		banner.indicator.setCount(banner.adapter.getDataCount());
		int count = banner.adapter.getDataCount();
		banner.title.setText(banner.adapter.getTitle(count == 0 ? 0 : banner.pager.getCurrentItem() % count));
	}
}
