/*
 * Receives the result of ApiClient.getLoginToken for LoginFragment. onFinished passes the token to
 * saveLogin, which stores the session and starts the channel binding. onResponse passes the
 * message to showError, which shows it in a dialog. onError only hides the progress view.
 */
package com.ralritia.ui;

import android.content.Context;
import android.util.Log;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.model.LoginToken;
import com.ralritia.util.DialogHelper;
import com.ralritia.util.PrefsHelper;

/**
 * api.getLoginToken
 */
class LoginResultHandler extends RequestCallback<LoginToken> {

    private final String mobile;
    final LoginFragment owner;

    LoginResultHandler(LoginFragment owner, String strPhone) {
        this.owner = owner;
        this.mobile = strPhone;
    }

    @Override
    public void onFinished(Context ctx, LoginToken obj, String info, ResponseInfo options) {
        LoginToken ret = obj;
        saveLogin(ctx, ret, info, options);
    }

    public void saveLogin(Context context, LoginToken ret,
                          String resultStr, ResponseInfo info) {
        Log.e("use", "---" + ret.userId
                + "----");
        // userId is copied to the fragment before onLoginSuccess, which sends it. The preferences
        // record the login flag, the user id, the token, and the phone number given at
        // construction rather than one from the response.
        owner.userId = ret.userId;
        PrefsHelper.putBoolean(owner.getActivity(), "isLogin", true);
        PrefsHelper.putString(owner.getActivity(), "userId",
                ret.userId);
        PrefsHelper.putString(owner.getActivity(), "token", ret.token);
        PrefsHelper.putString(owner.getActivity(), "mp", mobile);
        owner.onLoginSuccess();
    }

    @Override
    public void onResponse(Context ctx, LoginToken data, String info, ResponseInfo options) {
        LoginToken ret = data;
        showError(ctx, ret, info, options);
    }

    public void showError(Context context, LoginToken ret,
                          String message, ResponseInfo info) {
        // The dialog is stored in the fragment's dialog field, which LoginDialogCloseListener
        // later dismisses; the message is the info string from the response.
        owner.dialog = DialogHelper.createLogoutDialog(
                owner.getActivity(), null, message, "确定",
                new LoginDialogCloseListener(this));
        owner.dialog.show();
    }

    @Override
    public void onError(Context ctx, ResponseInfo info) {
        owner.hideLoading(owner.rootView);
    }

}
