package com.ralritia.ui;

import android.content.Context;

import com.ralritia.api.RequestCallback;
import com.ralritia.api.ResponseInfo;
import com.ralritia.util.DialogHelper;

class NotificationCallback extends RequestCallback<String> {
    final MainActivity activity;

    NotificationCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onError(Context context, ResponseInfo responseinfo) {
    }

    @Override
    public void onFinished(Context context, String obj, String s, ResponseInfo responseinfo) {
        showLogoutConfirm(context, (String) obj, s, responseinfo);
    }

    public void onLogoutConfirmDone(Context context, String s, String s1, ResponseInfo responseinfo) {
    }

    @Override
    public void onResponse(Context context, String obj, String s, ResponseInfo responseinfo) {
        onLogoutConfirmDone(context, (String) obj, s, responseinfo);
    }

    /**
     * s equal to "1" reloads user info. Any other value closes a dialog that is showing and shows
     * s1 in a one-button dialog that replaces activity.dialog. A null s throws NullPointerException.
     */
    public void showLogoutConfirm(Context context, String s, String s1, ResponseInfo responseinfo) {
        if (s.equals("1")) {
            activity.loadUserInfo();
        } else {
            if (activity.dialog != null && activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            // The listener closes whatever activity.dialog holds at click time.
            activity.dialog = DialogHelper.createLogoutDialog(activity, null, s1, "确定", new DialogDismissListener(this));
            activity.dialog.show();
        }
    }
}
