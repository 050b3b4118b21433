/*
 * Ties page loads in the conduct WebView to the fragment's loading popup and back button, and
 * intercepts the product link. Every page start shows the popup and every finish dismisses it.
 * Load errors replace the page body with a fixed message.
 */
package com.ralritia.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralritia.util.PrefsHelper;

class ConductWebViewClient extends WebViewClient {

	final ConductFragment owner;

	ConductWebViewClient(ConductFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The back button shows only when there is history and the current page is not the
		// platform index page.
		if (ConductFragment.webView.canGoBack()) {
			if (url
					.equals(System.getProperty("ralritia.ecb", "https://203.0.113.10:8443") + "/ecb-platform/ecbcp/index.jsonp")) {
				owner.backButton.setVisibility(View.GONE);
			} else {
				owner.backButton.setVisibility(View.VISIBLE);
			}

		} else {
			owner.backButton.setVisibility(View.GONE);
		}
		owner.dismissLoading();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		owner.showLoadingDialog();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		view.loadUrl("javascript:document.body.innerHTML=\"" + "抱歉，找不到页面啦!"
				+ "\"");
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// the product page link carries the selected product id after "="
		if (url.contains(System.getProperty("ralritia.shop", "http://shop.example") + "/ecb/home/autonym?productId=")) {
			Log.e("1", "11111");
			// Everything after the first "=" is taken as the product id, including any later
			// parameters.
			int pos = url.indexOf("=");
			String product = url.substring(pos + 1);
			Log.e("product", product);
			PrefsHelper.putString(owner.getActivity(), "productId", product);
			owner.onConductAccepted();
		} else {
			Log.e("2", "222222");
			view.loadUrl(url);
		}
		// Returning true stops the WebView from loading the URL itself. Other links are loaded
		// explicitly above, and product links are not loaded at all.
		return true;
	}
}
