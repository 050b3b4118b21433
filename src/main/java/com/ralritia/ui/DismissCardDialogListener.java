/*
 * Closes the alert dialog held by its EntrustCheckCardFragment when the button it is attached to
 * is clicked.
 */
package com.ralritia.ui;

import android.view.View;
import android.view.View.OnClickListener;

class DismissCardDialogListener implements OnClickListener {

	final EntrustCheckCardFragment owner;

	DismissCardDialogListener(EntrustCheckCardFragment checkCardFragment2) {
		owner = checkCardFragment2;
	}

	@Override
	public void onClick(View v) {
		owner.alertDialog.dismiss();
	}

}
