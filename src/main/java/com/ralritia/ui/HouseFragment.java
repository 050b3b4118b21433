/*
 * Hosts a WebView that loads the house page from a box host, passing the stored access token in
 * the URL. The host comes from the "ralritia.boxhost" system property, with a built-in default.
 * HouseTabWebViewClient and HouseWebChromeClient serve as the page and chrome clients. showLoading
 * and hideLoading show and dismiss DialogHelper's loading popup over this page.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;

public class HouseFragment extends BaseFragment {

	private View rootView;
	/**
	 * Static, so the current WebView can be reached without a reference to this fragment; it is
	 * replaced each time the view is created.
	 */
	public static WebView webView;

	private void initWebView() {
		webView = (WebView) rootView.findViewById(R.id.webView1);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 不允许访问文件
		settings.setAllowFileAccess(false);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new HouseTabWebViewClient(this));
		webView.setWebChromeClient(new HouseWebChromeClient(this));
		String accessToken = PrefsHelper.getString(getActivity(), "accessToken");

		webView.loadUrl(System.getProperty("ralritia.boxhost", "http://203.0.113.10") + "/houseTV/houseWeb/main3.html?accessToken="
				+ accessToken);
	}
	
	final void showLoading() {
		DialogHelper.getLoadingPopup(getActivity()).showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.tv_house_fragment, null);
		initWebView();
		return rootView;
	}

	protected void hideLoading() {
		DialogHelper.getLoadingPopup(getActivity()).dismiss();
	}
	
	@Override
	public void onResume() {
		// Reports this page view in the background on every resume.
		ApiClient.reportInBackground(getActivity(), "上海房产");
		super.onResume();
	}

}
