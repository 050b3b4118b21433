/*
 * Closes the message dialog that EntrustFragment stores in its dialog field when the attached
 * button is clicked.
 */
package com.ralritia.ui;

import android.view.View;
import android.view.View.OnClickListener;

class DismissSignDialogListener implements OnClickListener {

	final EntrustFragment owner;

	DismissSignDialogListener(EntrustFragment entrustFragment) {
		owner = entrustFragment;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}

}
