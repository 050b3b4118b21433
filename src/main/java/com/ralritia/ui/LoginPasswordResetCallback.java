/*
 * Shows the outcome of a login-password reset request as a one-button dialog on the owning
 * PasswordResetFragment. onFinished routes to onSuccess and onResponse routes to onFailure. Each
 * of those first dismisses whatever dialog the fragment's shared dialog field holds, then stores
 * and shows a new one. The success dialog's button leads on through navigateToSafeCheck, while the
 * failure dialog's button only closes it.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;

class LoginPasswordResetCallback extends RequestCallback<String> {
    /**
     * Fragment whose dialog field this callback and its two button listeners read and replace.
     */
    final PasswordResetFragment fragment;

    LoginPasswordResetCallback(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Context context, String array, String raw, ResponseInfo ri) {
        onFailure(context, array, raw, ri);
    }

    @Override
    public void onFinished(Context context, String result, String raw, ResponseInfo ri) {
        onSuccess(context, result, raw, ri);
    }

    @Override
    public void onError(Context context, ResponseInfo ri) {
    }

    public void onSuccess(Context context, String result, String raw, ResponseInfo ri) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        fragment.dialog = DialogHelper.createLogoutDialog(fragment.getActivity(), null, "修改成功", "确定", new LoginResetSuccessListener(this));
        fragment.dialog.show();
    }

    public void onFailure(Context context, String array, String raw, ResponseInfo ri) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        fragment.dialog = DialogHelper.createLogoutDialog(fragment.getActivity(), null, "修改失败", "确定", new LoginResetFailListener(this));
        fragment.dialog.show();
    }
}
