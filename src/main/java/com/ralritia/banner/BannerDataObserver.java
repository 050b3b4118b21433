/*
 * DataSetObserver that, on change, resets the banner's indicator to the new data count and shows
 * the title for the current page reduced modulo that count, using index 0 when the data is empty.
 */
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
		int count = banner.adapter.getDataCount();
		banner.indicator.setCount(count);
		banner.title.setText(banner.adapter.getTitle(count == 0 ? 0 : banner.pager.getCurrentItem() % count));
	}
}
