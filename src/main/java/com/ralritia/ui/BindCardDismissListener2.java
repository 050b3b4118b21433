package com.ralritia.ui;

import android.view.View;

/**
 * Closes the bind-card message dialog when its confirm button is clicked.
 */
class BindCardDismissListener2 implements View.OnClickListener {
    final BindCardCallback3 host;

    BindCardDismissListener2(BindCardCallback3 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Reads bindDialog at click time, closing the dialog stored last.
        host.host.bindDialog.dismiss();
    }
}
