/*
 * Keeps navigation inside the fragment's WebView and drives its progress indicator: shown when a
 * page starts, hidden when a page finishes or fails.
 */
package com.ralritia.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UsableBankWebViewClient extends WebViewClient {

	final UsableBankFragment outer;
	
	UsableBankWebViewClient(UsableBankFragment fragment) {
		outer = fragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);

		// The URL is loaded in this same view, and returning true stops the default handling from
		// loading it again.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		outer.hideProgress();
	}

	/**
	 * 在页面开始加载时调用
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		outer.showProgress();
	}

	/**
	 * 在页面加载错误时调用
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		String errorHtml = "抱歉，找不到页面啦!";
		outer.hideProgress();

		// Replaces the page body with the message through a javascript: URL, which works because
		// UsableBankFragment enables JavaScript.
		view.loadUrl("javascript:document.body.innerHTML=\"" + errorHtml + "\"");
	}
}
