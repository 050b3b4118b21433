package com.ralritia.ui;

import android.view.View;

class PayDialogDismissListener2 implements View.OnClickListener {
	final PayQueryCallback callback;

	PayDialogDismissListener2(PayQueryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog the fragment holds at click time, which a later showPayDialog may have
		// replaced.
		callback.payListFragment.dialog.dismiss();
	}
}
