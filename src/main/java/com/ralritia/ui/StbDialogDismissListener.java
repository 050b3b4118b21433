package com.ralritia.ui;

import android.view.View;

/**
 * Closes the message dialog when its confirm button is clicked.
 */
class StbDialogDismissListener implements View.OnClickListener {
	final BoxUnbindCallback host;

	StbDialogDismissListener(BoxUnbindCallback host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Reads the field at click time, so it closes the dialog stored last.
		host.host.dialog.dismiss();
	}
}
