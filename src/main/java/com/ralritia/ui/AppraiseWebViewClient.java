/*
 * Links WebView page events to the owning AppraiseFragment's progress indicator: a page start
 * shows it, and a finish or an error hides it.
 */
package com.ralritia.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppraiseWebViewClient extends WebViewClient {

    final AppraiseFragment owner;

    AppraiseWebViewClient(AppraiseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.hideProgress();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.showProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        owner.hideProgress();
        String errorText = "抱歉，找不到页面啦!";
        // On a load error, a javascript: URL replaces the page body with a short not-found
        // message.
        view.loadUrl("javascript:document.body.innerHTML=\"" + errorText + "\"");
    }

    /**
     * Every navigation is reloaded in the same WebView, and returning true marks it as handled.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
