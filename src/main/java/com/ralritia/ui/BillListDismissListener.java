/*
 * OK button listener for the dialog from BillListCallback.showLoadError; it reaches the fragment
 * through the callback's payListFragment field.
 */
package com.ralritia.ui;

import android.view.View;

class BillListDismissListener implements View.OnClickListener {
	final BillListCallback callback;

	BillListDismissListener(BillListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog the fragment holds at click time, which a later showLoadError may have
		// replaced.
		callback.payListFragment.dialog.dismiss();
	}
}
