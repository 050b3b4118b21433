/*
 * Closes the dialog held by the activity of the given VersionCheckCallback when the listened view
 * is clicked.
 */
package com.ralritia.ui;

import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {

    final VersionCheckCallback callback;

    DialogDismissListener(VersionCheckCallback versionCheckCallback) {
        callback = versionCheckCallback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.dialog.dismiss();
    }
}
