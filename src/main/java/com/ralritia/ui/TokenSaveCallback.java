/*
 * Handles a request's reply for MainActivity by storing the result string under the "accessToken"
 * preference or, on error, posting message 1000 to the activity's splashHandler after 2500 ms.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.PrefsHelper;

/**
 * onFinished saves the returned access token; onResponse does nothing.
 */
class TokenSaveCallback extends RequestCallback<String> {
    final MainActivity activity;

    TokenSaveCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onError(Context context, ResponseInfo responseinfo) {
        // Only the error path posts this message; on success this class sends nothing to
        // splashHandler.
        activity.splashHandler.sendEmptyMessageDelayed(1000, 2500L);
    }

    @Override
    public void onFinished(Context context, String obj, String s, ResponseInfo responseinfo) {
        saveAccessToken(context, obj, s, responseinfo);
    }

    @Override
    public void onResponse(Context context, String obj, String s, ResponseInfo responseinfo) {
        onTokenSaveDone(context, obj, s, responseinfo);
    }

    public void onTokenSaveDone(Context context, String s, String s1, ResponseInfo responseinfo) {
    }

    public void saveAccessToken(Context context, String s, String s1, ResponseInfo responseinfo) {
        // Stores obj from onFinished through the application context, not the passed context; s1
        // is not used.
        PrefsHelper.putString(activity.getApplicationContext(), "accessToken", s);
    }
}
