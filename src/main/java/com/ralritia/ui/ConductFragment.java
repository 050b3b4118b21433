/*
 * Hosts a WebView for the platform login page and prepares the encrypted request it opens with.
 * onCreateView builds a new static requestParams map and signs and DES-encrypts it into
 * requestBody. It then sets up the static webView and asks the server for the flag that
 * ConductStatusCallback uses to load the page or show a placeholder. Because the map and WebView
 * are static, BindCardSubmitCallback and the web client reach them from anywhere, and each new
 * instance replaces the previous one's.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralritia.R;
import com.ralritia.api.ApiClient;
import com.ralritia.util.DesCipher;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.HttpClient2;
import com.ralritia.util.PrefsHelper;

import org.aurora.library.util.SignHelper;

import java.util.Date;
import java.util.LinkedHashMap;

public class ConductFragment extends BaseFragment implements
		OnClickListener {
	/**
	 * Replaced on every buildSignedRequest call. Its insertion order fixes the field order of the
	 * signed query string.
	 */
	public static LinkedHashMap<String, String> requestParams;
	public static WebView webView;
	ImageView backButton;
	String requestBody;
	private View rootView;
	private String userId = "";
	private String certificateType = "01";
	private String certificateTypeName = "身份证";
	private String certificateNo = "";
	private String certificateName = "";
	private String channelNo = "DFJR01";
	private String phone = "";
	private String cardNo = "";
	private String bankCode = "";
	private String bankName = "";
	private String provinceName2 = "";
	private String cityName2 = "";
	private long requestTime;
	private boolean isLoggedIn;

	View placeholderView;

	/**
	 * 显示等待框
	 */
	final void showLoadingDialog() {
		DialogHelper.getLoadingPopup(getActivity()).showAtLocation(
				rootView, Gravity.CENTER, 0, 0);
	}

	private void loadConductStatus() {
		showLoadingDialog();
		ApiClient.queryObhmFlag(getActivity(), new ConductStatusCallback(this));
	}

	final void onConductAccepted() {
		String userId = PrefsHelper.getString(getActivity(), "userId");
		ApiClient.queryUserState(getActivity(), userId, new ConductNavigationCallback(this));
	}

	private void buildSignedRequest() {
		userId = PrefsHelper.getString(getActivity(), "userId");
		isLoggedIn = PrefsHelper.getBoolean(getActivity(),
				"isLogin");
		requestTime = new Date().getTime();
		requestParams = new LinkedHashMap<String, String>();
		// Without the login flag the token is sent empty in place of the stored userId.
		if (isLoggedIn) {
			requestParams.put("tokenId", userId);
		} else {
			requestParams.put("tokenId", "");
		}
		requestParams.put("certificateTypeCode", certificateType);
		requestParams.put("certificateTypeName", certificateTypeName);
		requestParams.put("certificateNO", certificateNo);
		requestParams.put("certificateName", certificateName);
		requestParams.put("channelNO", channelNo);
		requestParams.put("phone", phone);
		requestParams.put("cardNO", cardNo);
		requestParams.put("bankCode", bankCode);
		requestParams.put("bankName", bankName);
		requestParams.put("provinceName", provinceName2);
		requestParams.put("cityName", cityName2);
		requestParams.put("dateTime", requestTime + "");
		// Left empty here. BindCardSubmitCallback later fills it from preferences.
		requestParams.put("productId", "");
		// The query string is signed first and the sign is appended last, so the signature covers
		// every field before it. The whole string is then encrypted.
		String urlStr = HttpClient2.toQueryStringRaw(
				requestParams, 1);
		String sign = SignHelper.sign(urlStr);
		urlStr = urlStr + "&sign=" + sign;

		try {
			requestBody = DesCipher.encryptUrl(urlStr,
					"PLATFORM_KEY_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initWebView() {
		webView = (WebView) rootView
				.findViewById(R.id.webView1);
		backButton = (ImageView) rootView
				.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		placeholderView = rootView
				.findViewById(R.id.iv_show);

		// JavaScript must stay enabled: the back button calls the page's goback() and load errors
		// rewrite the page through a javascript: URL.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);

		webView.setWebViewClient(new ConductWebViewClient(this));
		webView.setWebChromeClient(new ConductWebChromeClient(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.conduct_fragment, null);
		// Order matters. requestBody must exist before loadConductStatus, whose callback loads it
		// into the page, and initWebView must set webView and placeholderView before that callback
		// touches them.
		buildSignedRequest();
		initWebView();
		loadConductStatus();

		return rootView;
	}

	protected void dismissLoading() {
		DialogHelper.getLoadingPopup(getActivity()).dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Back goes to the page's own goback() script and not to the WebView history.
		webView.loadUrl("javascript:goback()");
	}
}
