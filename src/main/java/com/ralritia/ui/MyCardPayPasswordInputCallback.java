/*
 * Handles the reply to a pay-password request for one card. onFinished always builds a new
 * DialogWidget from createPayPasswordView with the stored position and shows it as
 * MyCardFragment's payDialog. onResponse and onError leave the screen unchanged.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.views.DialogWidget;

/**
 * Reply to the pay-password verification. Keeps position for the next view.
 */
class MyCardPayPasswordInputCallback extends RequestCallback<String> {
    final MyCardFragment host;
    /**
     * The card index given by the caller, passed unchanged to the next view.
     */
    private final int position;
    MyCardPayPasswordInputCallback(MyCardFragment host, int position) {
        this.host = host;
        this.position = position;
    }
    public void handleSuccess(Context context, String response,
                              String status, ResponseInfo info) {
        // Always opens the enter-password view (1). MyCardInputPayPasswordListener then sends the bind
        // request.
        host.payDialog = new DialogWidget(host.getActivity(), host.createPayPasswordView(1, position));
        // No earlier payDialog is dismissed here, and the field is simply overwritten.
        host.payDialog.show();

    }
    public void handleFailure(Context context, String response,
                              String status, ResponseInfo info) {

    }

    /**
     * Errors show nothing.
     */
    @Override
    public void onError(Context context, ResponseInfo info) {

    }

    @Override
    public void onResponse(Context context, String response, String status,
                          ResponseInfo info) {
        handleFailure(context, response, status, info);
    }

    @Override
    public void onFinished(Context context, String response, String status,
                          ResponseInfo info) {
        handleSuccess(context, response, status, info);
    }

}
