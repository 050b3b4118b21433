/*
 * Closes MainActivity's dialog on click, reached through the NotificationReceiver that created
 * this listener.
 */
package com.ralritia.ui;

import android.view.View;

class NotificationDialogListener implements android.view.View.OnClickListener {

    final NotificationReceiver receiver;

    NotificationDialogListener(NotificationReceiver notificationreceiver) {
        receiver = notificationreceiver;
    }

    @Override
    public void onClick(View view) {
        receiver.activity.dialog.dismiss();
    }
}
