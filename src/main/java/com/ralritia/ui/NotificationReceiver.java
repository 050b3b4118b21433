/*
 * Shows each received broadcast's "notificationArrive" text in a one-button dialog on
 * MainActivity, replacing the activity's dialog field; the button closes it through
 * NotificationDialogListener.
 */
package com.ralritia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralritia.util.DialogHelper;

class NotificationReceiver extends BroadcastReceiver {

    final MainActivity activity;

    NotificationReceiver(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A dialog already showing is dismissed first, because the field is about to point to the
        // new one.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        String s = intent.getStringExtra("notificationArrive");
        activity.dialog = DialogHelper.createLogoutDialog(activity, null, s,
                "确定", new NotificationDialogListener(this));
        activity.dialog.show();
    }
}
