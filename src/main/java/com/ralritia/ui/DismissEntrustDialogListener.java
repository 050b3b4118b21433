/*
 * Closes the alert dialog of the EntrustCheckCardFragment behind an EntrustCardCallback, reaching
 * it through that callback's owner field.
 */
package com.ralritia.ui;

import android.view.View;
import android.view.View.OnClickListener;

class DismissEntrustDialogListener implements OnClickListener {

	final EntrustCardCallback owner;

	DismissEntrustDialogListener(EntrustCardCallback entrustCardCallback) {
		owner = entrustCardCallback;
	}

	@Override
	public void onClick(View v) {
		owner.owner.alertDialog.dismiss();
	}

}
