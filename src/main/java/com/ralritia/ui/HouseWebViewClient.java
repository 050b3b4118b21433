/*
 * Drives HouseWebFragment's progress indicator from page events and routes links: tel links open
 * the phone dialer, and everything else loads in the same WebView.
 */
package com.ralritia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HouseWebViewClient extends WebViewClient {

    final HouseWebFragment owner;

    HouseWebViewClient(HouseWebFragment owner) {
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
        view.loadUrl("javascript:document.body.innerHTML=\"" + errorText + "\"");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.substring(0, 3).equals("tel")) {
            Uri mUri = Uri.parse("tel:" + url.substring(6, url.length()));
            Intent mIntent = new Intent(Intent.ACTION_DIAL);
            mIntent.setData(mUri);
            owner.startActivity(mIntent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

}
