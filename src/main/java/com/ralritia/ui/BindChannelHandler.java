/*
 * Callback that reaches LoginFragment only through closeLogin and hideLoading; none of the reply
 * values are read on any path.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;

/**
 * Routes request results for LoginFragment: onFinished leaves the login screens (closeLogin pops
 * back past LoginRegistFragment), onError hides the loading view, and onResponse does nothing.
 */
class BindChannelHandler extends RequestCallback<String> {
    final LoginFragment fragment;

    BindChannelHandler(LoginFragment loginfragment) {
        fragment = loginfragment;
    }

    /**
     * All four arguments are ignored; only closeLogin is called.
     */
    public void handleLogin(Context context, String s, String s1, ResponseInfo responseinfo) {
        fragment.closeLogin();
    }

    @Override
    public void onError(Context context, ResponseInfo responseinfo) {
        fragment.hideLoading(fragment.rootView);
    }

    @Override
    public void onFinished(Context context, String obj, String s, ResponseInfo responseinfo) {
        handleLogin(context, obj, s, responseinfo);
    }

    /**
     * Empty, so a reply routed through onResponse leaves the loading view and the login screen as
     * they are.
     */
    public void onLoginDone(Context context, String s, String s1, ResponseInfo responseinfo) {
    }

    @Override
    public void onResponse(Context context, String obj, String s, ResponseInfo responseinfo) {
        onLoginDone(context, obj, s, responseinfo);
    }
}
