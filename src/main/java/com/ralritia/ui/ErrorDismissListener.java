/*
 * Dismisses the dialog held in the fragment's dialog field when the error dialog's button is
 * clicked.
 */
package com.ralritia.ui;

import android.view.View;

class ErrorDismissListener implements View.OnClickListener {
	final CardCheckCallback callback;

	ErrorDismissListener(CardCheckCallback cardCheckCallback) {
		this.callback = cardCheckCallback;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.dialog.dismiss();
	}
}
