/*
 * Reaches MyCardFragment through the bind callback's host field and dismisses the dialog held
 * there. bindDialog must be non-null when the button is clicked.
 */
package com.ralritia.ui;

import android.view.View;

/**
 * Closes the bind-card message dialog when its confirm button is clicked.
 */
class MyCardBindDismissListener implements View.OnClickListener {
    final MyCardBindCardCallback host;

    MyCardBindDismissListener(MyCardBindCardCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Reads bindDialog at click time, closing the dialog stored last.
        host.host.bindDialog.dismiss();
    }
}
