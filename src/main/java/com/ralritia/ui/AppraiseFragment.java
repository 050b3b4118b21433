/*
 * Shows a house appraisal web page inside a WebView, with a progress indicator and back controls.
 * onCreateView inflates the layout, and initWebView sets up the WebView, attaches
 * AppraiseWebViewClient and AppraiseWebChromeClient, and starts loading. The WebViewClient calls
 * showProgress and hideProgress as pages start and finish, so both methods rely on rootView having
 * been set in onCreateView. Both back controls share onClick, which steps back through web history
 * before leaving the fragment.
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
import com.ralritia.util.PrefsHelper;

public class AppraiseFragment extends BaseFragment implements View.OnClickListener {

    private WebView webView;
    private View rootView;
    private ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.house_appraise_fragment, null);
        initWebView();
        return rootView;
    }

    private void initWebView() {
        webView = (WebView) rootView.findViewById(R.id.webView1);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView backText = (TextView) rootView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        // JavaScript and DOM storage are enabled for the page's scripts, and LOAD_NO_CACHE sends
        // every load to the network instead of the cache.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSettings.setAllowFileAccess(false); // 禁⽌ WebView 访问 file 数据
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new AppraiseWebViewClient(AppraiseFragment.this));
        webView.setWebChromeClient(new AppraiseWebChromeClient(this));
        // The host comes from the ralritia.boxhost system property, with a fixed fallback. The
        // saved accessToken preference is appended without encoding as the accessToken query
        // parameter.
        String token = PrefsHelper.getString(getActivity(), "accessToken");
        webView.loadUrl(System.getProperty("ralritia.boxhost", "http://203.0.113.10") + "/houseTV/houseWeb/assessPrice/appraiseForHouse-main.html?accessToken=" + token);

    }

    final void showProgress() {
        rootView.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        rootView.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.popBackStack();
        }
    }

}
