/*
 * Handles the page shown in HouseFragment's WebView. Every link the page navigates to opens in a
 * new HouseWebFragment instead, and a loading indicator stays up from page start until the page
 * finishes or fails.
 */
package com.ralritia.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HouseTabWebViewClient extends WebViewClient {

	final HouseFragment houseFragment;

	HouseTabWebViewClient(HouseFragment houseFragment) {
		this.houseFragment = houseFragment;
	}

	/**
	 * 拦截网页里的链接，在独立的webview页面中打开
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		houseFragment.addFragment(new HouseWebFragment(), bundle, BaseFragment.HOUSE_FRAGMENT);
		// Returning true tells the WebView not to load the URL itself.
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		houseFragment.hideLoading();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.houseFragment.showLoading();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		this.houseFragment.hideLoading();
		// The indicator is hidden first, then a JavaScript URL replaces the body of the same view
		// with a fixed message.
		String errorHtml = "javascript:document.body.innerHTML=\"" + "抱歉，找不到页面啦!" + "\"";
		view.loadUrl(errorHtml);
	}

}
