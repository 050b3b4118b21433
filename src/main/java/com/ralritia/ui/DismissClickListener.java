/*
 * Click listener that closes the dialog reached through the callback's payListFragment field,
 * whichever view was clicked.
 */
package com.ralritia.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final BillUnbindCallback callback;

	DismissClickListener(BillUnbindCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.payListFragment.dialog.dismiss();
	}
}
