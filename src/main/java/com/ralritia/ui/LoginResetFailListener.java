/*
 * Button handler for the failed login-reset dialog: it dismisses the dialog currently stored on
 * the callback's fragment and leaves the reset screen open.
 */
package com.ralritia.ui;

import android.view.View;
import android.view.View.OnClickListener;

class LoginResetFailListener implements OnClickListener {
    final LoginPasswordResetCallback callback;

    LoginResetFailListener(LoginPasswordResetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.dialog.dismiss();
    }
}
