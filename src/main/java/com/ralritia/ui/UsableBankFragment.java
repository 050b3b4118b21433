/*
 * Shows a fixed page from the box host in a WebView, with two back controls that pop the fragment.
 * initWebView configures the view and starts loading the page. UsableBankWebViewClient calls
 * showProgress and hideProgress around each page load, which is why both methods are
 * package-visible. Both depend on rootView, which onCreateView sets.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;

public class UsableBankFragment extends BaseFragment implements View.OnClickListener {

	private WebView webView;
	private View rootView;

	private void initWebView() {
		webView = (WebView) rootView.findViewById(R.id.webView1);
		ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
		TextView tv_back = (TextView) rootView.findViewById(R.id.back);
		iv_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);// 支持JavaScript
		webSettings.setDefaultTextEncodingName("UTF-8");// 设置编码格式

		// NARROW_COLUMNS尝试适应屏幕宽度，不覆盖任何内容
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 不需要访问文件
		webSettings.setAllowFileAccess(false);
		// 打开本地DOM存储
		webSettings.setDomStorageEnabled(true);

		webView.setWebViewClient(new UsableBankWebViewClient(this));// 链接在当前WebView中加载
		webView.setWebChromeClient( new UsableBankChromeClient(this));

		// The host comes from the system property ralritia.boxhost, or a built-in default when
		// that property is unset, and the page path is appended to it.
		webView.loadUrl(System.getProperty("ralritia.boxhost", "http://203.0.113.10") + "/tvservice/AppBankList/html/UsableBank.html");

	}

	/**
	 * Looks the indicator up in rootView on each call, so it must not run before onCreateView.
	 */
	final void showProgress() {
		rootView.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.card_accept_list_fragment, null);
		initWebView();

		return rootView;
	}

	protected void hideProgress() {
		rootView.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
		case R.id.back:
			popBackStack();
			break;
		}
	
	}
}
