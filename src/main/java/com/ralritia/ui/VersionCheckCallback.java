/*
 * Handles the version-check reply requested in MainActivity.onCreate and decides whether startup
 * goes on. onFinished passes the reply to onVersionChecked, which either calls loadUserInfo or
 * shows the server message in a dialog. onResponse reaches an empty method and onError does
 * nothing, so neither of them goes on to loadUserInfo.
 */
package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;

class VersionCheckCallback extends RequestCallback<String> {
    final MainActivity activity;

    VersionCheckCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onError(Context context, ResponseInfo responseinfo) {
    }

    @Override
    public void onFinished(Context context, String obj, String s, ResponseInfo responseinfo) {
        onVersionChecked(context, obj, s, responseinfo);
    }

    public void onVersionCheckFailed(Context context, String flag, String message, ResponseInfo responseinfo) {
    }

    @Override
    public void onResponse(Context context, String obj, String s, ResponseInfo responseinfo) {
        onVersionCheckFailed(context, obj, s, responseinfo);
    }

    /**
     * flag equal to "1" reloads user info. Any other value closes a dialog that is showing and shows
     * message in a one-button dialog that replaces activity.dialog. A null flag throws
     * NullPointerException.
     */
    public void onVersionChecked(Context context, String flag, String message, ResponseInfo responseinfo) {
        // Only "1" goes on, and "0", "2" or any other text leads to the dialog.
        if (flag.equals("1")) {
            activity.loadUserInfo();
        } else {
            if (activity.dialog != null && activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            // The listener closes whatever activity.dialog holds at click time.
            activity.dialog = DialogHelper.createLogoutDialog(activity, null, message, "确定", new DialogDismissListener(this));
            activity.dialog.show();
        }
    }
}
