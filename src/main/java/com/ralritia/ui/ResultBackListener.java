/*
 * Back handler for ShowResult: it frees the scan bitmap, starts MainActivity and finishes
 * ShowResult.
 */
package com.ralritia.ui;

import android.content.Intent;
import android.view.View;

/**
 * 返回键事件回调类
 */
class ResultBackListener implements View.OnClickListener {

	final ShowResult activity;

	ResultBackListener(ShowResult activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 回收扫描过的位图
		if (activity.scanBitmap != null && !activity.scanBitmap.isRecycled()) {
			activity.scanBitmap.recycle();
			// Setting the field to null after recycling keeps a second click from touching the
			// recycled bitmap.
			activity.scanBitmap = null;
		}
		// 返回主页面
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
