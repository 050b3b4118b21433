/*
 * Handles the reply to AddCardFragment's code request by routing onFinished to onAuthSuccess and
 * onResponse to the empty onAuthFailure.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.AuthData;

/**
 * On success, starts the fragment's send-code timer and keeps authData as cardVerifyInfo.
 * onResponse and onError change nothing, so the timer stays stopped.
 */
class CardAuthCodeCallback extends RequestCallback<AuthData> {
    final AddCardFragment fragment;

    CardAuthCodeCallback(AddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Context context, AuthData authData, String raw, ResponseInfo ri) {
        onAuthFailure(context, authData, raw, ri);
    }

    @Override
    public void onFinished(Context context, AuthData authData, String raw, ResponseInfo ri) {
        onAuthSuccess(context, authData, raw, ri);
    }

    @Override
    public void onError(Context context, ResponseInfo ri) {
    }

    public void onAuthSuccess(Context context, AuthData authData, String raw, ResponseInfo ri) {
        // The timer starts before authData is stored; both live on the fragment.
        fragment.sendCodeTimer.start();
        // Replaced on every success, so later steps see the latest AuthData.
        fragment.cardVerifyInfo = authData;
    }

    /**
     * Empty: raw is not shown and the fragment is not touched.
     */
    public void onAuthFailure(Context context, AuthData authData, String raw, ResponseInfo ri) {
    }
}
