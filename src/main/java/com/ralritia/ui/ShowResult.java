/*
 * Activity that keeps a package-visible scanBitmap field and adds no behaviour of its own.
 */
package com.ralritia.ui;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 扫描结果页：返回时回收扫描的位图（ResultBackListener）
 */
public class ShowResult extends Activity {
	Bitmap scanBitmap;
}
