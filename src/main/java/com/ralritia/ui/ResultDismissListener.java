/*
 * Dismisses the dialog held in the fragment's dialog field when the message dialog's button is
 * clicked.
 */
package com.ralritia.ui;

import android.view.View;

class ResultDismissListener implements View.OnClickListener {
	final CardCheckCallback callback;

	ResultDismissListener(CardCheckCallback cardCheckCallback) {
		this.callback = cardCheckCallback;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.dialog.dismiss();
	}
}
