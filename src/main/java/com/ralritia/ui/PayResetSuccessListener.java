/*
 * Success button for the pay-password reset: it dismisses the stored dialog, then leaves the reset
 * screen through navigateToSafeCheck.
 */
package com.ralritia.ui;

import android.view.View;
import android.view.View.OnClickListener;

class PayResetSuccessListener implements OnClickListener {
    final PayPasswordResetCallback callback;

    PayResetSuccessListener(PayPasswordResetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.dialog.dismiss();
        callback.fragment.navigateToSafeCheck();
    }
}
