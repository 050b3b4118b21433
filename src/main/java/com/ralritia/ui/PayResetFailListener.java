/*
 * Closes the pay-reset failure dialog through the fragment's dialog field; the user stays on the
 * reset screen to try again.
 */
package com.ralritia.ui;

import android.view.View;
import android.view.View.OnClickListener;

class PayResetFailListener implements OnClickListener {
    final PayPasswordResetCallback callback;

    PayResetFailListener(PayPasswordResetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.dialog.dismiss();
    }
}
