/*
 * Handles the guest-registration reply for MainActivity, which loadUserInfo requests on a first
 * launch. onFinished stores the returned id in memory and in preferences through saveUserId.
 * onError falls back to fetchAccessToken, and onResponse reaches an empty method.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.model.UserIdRequest;
import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.PrefsHelper;

/**
 * onError asks the activity for a new access token, while onFinished stores the returned user id.
 */
class GuestRegisterCallback extends RequestCallback<UserIdRequest> {
    final MainActivity activity;

    GuestRegisterCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onError(Context context, ResponseInfo responseinfo) {
        // On a first launch userId has not been set yet, so fetchAccessToken only uploads device
        // info and skips the invitation query.
        activity.fetchAccessToken();
    }

    @Override
    public void onFinished(Context context, UserIdRequest obj, String s, ResponseInfo responseinfo) {
        saveUserId(context, obj, s, responseinfo);
    }

    /**
     * Sets the in-memory userId first, then stores it under "userId" and sets "isFirstIn" to false
     * in preferences.
     */
    public void saveUserId(Context context, UserIdRequest userIdRequest, String s, ResponseInfo responseinfo) {
        // userIdRequest must be non-null.
        activity.userId = userIdRequest.userId;
        PrefsHelper.putString(activity.getApplicationContext(), "userId", userIdRequest.userId);
        // Once isFirstIn is false, later launches read the saved userId in loadUserInfo instead of
        // registering again.
        PrefsHelper.putBoolean(activity.getApplicationContext(), "isFirstIn", false);
    }

    public void onGuestRegisterFailed(Context context, UserIdRequest userIdRequest, String s, ResponseInfo responseinfo) {
    }

    @Override
    public void onResponse(Context context, UserIdRequest obj, String s, ResponseInfo responseinfo) {
        onGuestRegisterFailed(context, obj, s, responseinfo);
    }
}
