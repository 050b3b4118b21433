/*
 * Button handler for the successful login-reset dialog: it dismisses the fragment's stored dialog
 * first, then calls navigateToSafeCheck to leave the reset screen.
 */
package com.ralritia.ui;

import android.view.View;
import android.view.View.OnClickListener;

class LoginResetSuccessListener implements OnClickListener {
    final LoginPasswordResetCallback callback;

    LoginResetSuccessListener(LoginPasswordResetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.dialog.dismiss();
        callback.fragment.navigateToSafeCheck();
    }
}
