/*
 * Shows the page whose address arrives in the "url" argument, in a WebView with progress and back
 * handling. onCreate reads the argument before onCreateView runs initWebView, which sets up the
 * WebView, attaches HouseWebViewClient and HouseWebChromeClient, and loads the address. The
 * WebView is held in a static field so the static onKeyBack can route the back key into web
 * history. Each resume reports a house-section visit through ApiClient.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.api.ApiClient;

@SuppressWarnings("deprecation")
public class HouseWebFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared by all instances: the most recently created view replaces it, and onKeyBack acts on
     * that one.
     */
    public static WebView webView;
    private View rootView;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.house_fragment, null);
        initWebView();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, url stays null, and that value is what initWebView passes to
            // loadUrl.
            url = bundle.getString("url");
        }

        super.onCreate(savedInstanceState);
    }

    private void initWebView() {
        webView = (WebView) rootView.findViewById(R.id.webView1);
        ImageView ivback = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView tvback = (TextView) rootView.findViewById(R.id.back);
        ivback.setOnClickListener(this);
        tvback.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSettings.setAllowFileAccess(false); // 禁⽌ WebView 访问 file 数据
        webSettings.setDomStorageEnabled(true); // 允许 DOM 存储
        webView.setWebViewClient(new HouseWebViewClient(HouseWebFragment.this));
        webView.setWebChromeClient(new HouseWebChromeClient(this));
        webView.loadUrl(url);

    }

    final void showProgress() {
        rootView.findViewById(R.id.register_progress).setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        rootView.findViewById(R.id.register_progress).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.popBackStack();
        }
    }

    /**
     * Goes back a page and returns true only when the key is KEYCODE_BACK and the WebView has
     * history; otherwise returns false and leaves the key to the caller. It reads the static
     * webView, so a view must already have been created.
     */
    public static boolean onKeyBack(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        ApiClient.reportInBackground(getActivity(), "上海房产");
        super.onResume();
    }

}
