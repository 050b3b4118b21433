/*
 * Handles the bind-card reply for MyCardFragment. onFinished calls handleSuccess, which pushes a
 * BindCardFragment. onResponse calls handleFailure, which shows the reply's status text in a
 * one-button dialog stored on the fragment. onError does nothing. The dismiss listener receives
 * this callback and reaches the dialog through its host field.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;

class MyCardBindCardCallback extends RequestCallback<String>{
    final MyCardFragment host;

    MyCardBindCardCallback(MyCardFragment host) {
        this.host = host;
    }

    public void handleSuccess(Context context, String response,
                              String status, ResponseInfo info) {

        // Opens the bind screen with no arguments.
        host.addFragment(new BindCardFragment(), null, "BindCardFragment");
    }

    public void handleFailure(Context context, String response,
                              String status, ResponseInfo info) {
        // The status text goes into the dialog. It is kept in bindDialog so
        // MyCardBindDismissListener can close it.
        host.bindDialog = DialogHelper.createLogoutDialog(host.getActivity(), null,
                status, "确定", new MyCardBindDismissListener(this));
        host.bindDialog.show();
    }

    /**
     * An error shows nothing and leaves bindDialog as it was.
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
